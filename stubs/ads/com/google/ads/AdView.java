// Stand-in for the ad service's banner: it serves no ads and shows a plain placeholder banner.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFFE0E0E0);
		setTextColor(0xFF424242);
	}

	public void loadAd(AdRequest request) {
		setText("Ad");
	}

	public void stopLoading() {
	}

	public void destroy() {
	}
}
