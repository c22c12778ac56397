// Stand-in for the Appnext SDK (an ad service, not served): no ad is fetched.
package com.appnext.nativeads;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public abstract class NativeAdListener {
    public void adImpression(NativeAd ad) {}

    public void onAdClicked(NativeAd ad) {}

    public void onAdLoaded(NativeAd ad, AppnextAdCreativeType creativeType) {}

    public void onError(NativeAd ad, AppnextError error) {}
}
