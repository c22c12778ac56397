// Stand-in for the ironSource banner listener.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Declares only three callbacks, while ironSource's BannerListener also has screen-presented,
 * screen-dismissed and left-application callbacks.
 */
public interface BannerListener {
    void onBannerAdLoadFailed(IronSourceError error);

    void onBannerAdLoaded();

    void onBannerAdClicked();
}
