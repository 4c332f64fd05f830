// Stand-in for the ads SDK's AdRequest: no ads service is reached here.
package com.google.android.gms.ads;

public class AdRequest {

	/**
	 * This Builder has only build(); the SDK's also has addKeyword and other options.
	 */
	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
