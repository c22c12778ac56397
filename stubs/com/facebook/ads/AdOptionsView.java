// Stand-in for the Facebook Audience Network SDK (an ad service, not served): no ad is fetched.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    /**
     * Shows nothing and ignores the ad here; Facebook's view shows the AdChoices icon for it.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout adLayout) {
        super(context);
    }
}
