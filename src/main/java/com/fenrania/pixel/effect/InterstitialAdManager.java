package com.fenrania.pixel.effect;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdManager {
	AdRequest 			adRequest = new AdRequest.Builder().build();
	private InterstitialAd	interstitialAd;

	public InterstitialAdManager(final Context context1) {
		this.interstitialAd = new InterstitialAd(context1);
		this.interstitialAd.setAdUnitId(context1
				.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
		// Loading starts at construction so an ad can be ready before the first showAd.
		this.interstitialAd.loadAd(this.adRequest);
	}

	public final void showAd() {
		this.interstitialAd.show();
		// A shown interstitial is used up, so a new load is requested for the next call.
		this.interstitialAd.loadAd(this.adRequest);
	}
}
