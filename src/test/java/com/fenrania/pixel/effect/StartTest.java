/*
 * Finds the activity that the package's launch intent names, builds it with Robolectric and checks
 * that it is WelcomeActivity with a Start button and an AdView. Before the checks, print walks the
 * window's view tree depth first and writes one indented line per view, with its class, its id
 * name and its text, to standard output.
 */
package com.fenrania.pixel.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrania.pixel.effect.activity.WelcomeActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: opens the activity that a launcher opens for this package and prints the views and
 * words of its first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensWelcomeScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest's launcher entry, so the test follows any
		// change of which activity starts the app.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is loaded by the name the manifest gives, so buildActivity runs whatever
		// activity is declared.
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent()
				.getClassName()).asSubclass(Activity.class), launch).setup().get();
		print(activity.getWindow().getDecorView(), "");

		assertTrue(activity instanceof WelcomeActivity);
		assertEquals("Start", ((TextView) activity.findViewById(R.id.btn_start)).getText().toString());
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
	}

	private static void print(View view, String indent) {
		// Views whose id is not positive, including NO_ID (-1), have no entry name to look up, so
		// they get no id.
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String words = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + words);
		// The instanceof check in the loop condition stops the loop at once for leaf views; each
		// level of children is indented two more spaces.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
