/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves. Nothing
 * is fetched or displayed: loadAd makes the ad loaded, and show() uses it up and tells the
 * listener at once that it was closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/**
	 * The unit id only tells the real service which ad to serve; nothing is served here.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/**
	 * Unlike the real SDK, loading here is immediate and never fails.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
