// Stand-in for the ads SDK's banner: no ads service is reached here, so it shows the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
	}

	/**
	 * Does nothing here; the SDK's version requests and shows a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
