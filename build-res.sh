#!/usr/bin/env bash
# Unpacks the androidx AARs that Maven copied to target/aars (classes into target/classes, the test
# ones into target/test-classes) and links every resource with Debian's aapt into the R classes and
# the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar && mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=() pkgs=()
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar) && mkdir -p "$d" && (cd "$d" && jar xf "$OLDPWD/$f")
  case $f in *monitor*|*espresso*) out=test-classes ;; *) out=classes ;; esac
  [ ! -f "$d/classes.jar" ] || (cd $t/$out && jar xf "$OLDPWD/$d/classes.jar")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/app-res.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.fenrania.pixel.effect\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/app-res.apk" > $t/test-classes/com/android/tools/test_config.properties
