// Stand-in for Google Mobile Ads' NativeAdView (the ad SDK can't be had here): a plain frame
// that holds the ad's views; no ad is ever loaded into it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
  public NativeAdView(Context context) {
    super(context);
  }

  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
