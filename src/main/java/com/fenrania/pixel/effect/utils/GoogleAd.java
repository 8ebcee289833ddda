/*
 * Wraps one Mobile Ads interstitial whose unit id comes from a string resource. Construction
 * starts the first load, and every display asks for the next one.
 */
package com.fenrania.pixel.effect.utils;

import android.content.Context;

import com.fenrania.pixel.effect.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class GoogleAd {
	/**
	 * One request object serves every load.
	 */
	AdRequest 			adRequest = new AdRequest.Builder().build();
	private InterstitialAd	interstitialAd;

	public GoogleAd(final Context context) {
		this.interstitialAd = new InterstitialAd(context);
		this.interstitialAd.setAdUnitId(context
				.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
		// Loading starts at construction so an ad can be ready before the first displayInterstitial.
		this.interstitialAd.loadAd(this.adRequest);
	}

	public final void displayInterstitial() {
		this.interstitialAd.show();
		// A shown interstitial is used up, so a new load is requested for the next call.
		this.interstitialAd.loadAd(this.adRequest);
	}
}
