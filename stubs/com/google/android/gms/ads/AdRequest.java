/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves: an empty
 * request, made through its Builder as the games do.
 */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	/**
	 * Has only build(), unlike the real Builder.
	 */
	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
