// Stand-in for the Appnext SDK (an ad service, not served): no ad is fetched.
// A load for a non-empty placement id answers once, on the main thread, with this ad, whose title
// is that id and whose other assets are empty; an empty id gets onError.
package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class NativeAd {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Ignored here.
     */
    public void setPrivacyPolicyColor(int color) {}

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AppnextError());
            } else {
                listener.onAdLoaded(this, AppnextAdCreativeType.STATIC);
            }
        });
    }

    /**
     * Leaves the image view empty here; Appnext's method downloads the image into it.
     */
    public void downloadAndDisplayImage(ImageView imageView, String url) {}

    public String getIconURL() {
        return null;
    }

    public String getAdTitle() {
        return placementId;
    }

    public String getStoreRating() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public void setMediaView(MediaView mediaView) {}

    /**
     * Registers no clicks here, unlike Appnext's.
     */
    public void registerClickableViews(View view) {}

    public void setNativeAdView(NativeAdView view) {}
}
