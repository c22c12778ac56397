// Stand-in for the ironSource banner layout: it answers a load once, on the main
// thread, with a text view holding the app key, or with the failure callback for an empty key.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener listener;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    void load(String appKey) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appKey == null || appKey.isEmpty()) {
                listener.onBannerAdLoadFailed(new IronSourceError());
                return;
            }
            TextView title = new TextView(getContext());
            title.setText(appKey);
            addView(title);
            listener.onBannerAdLoaded();
        });
    }
}
