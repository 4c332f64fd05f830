// Stand-in for the ads SDK's AdListener: the app overrides onAdClosed.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the SDK's class also has onAdLoaded and other callbacks.
 */
public class AdListener {

	public void onAdClosed() {
	}
}
