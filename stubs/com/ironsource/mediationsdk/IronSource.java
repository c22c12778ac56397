// Stand-in for the ironSource ad SDK's entry point: no ad service is reached. A banner loaded with
// a non-empty app key shows that key; an empty key gets the failure callback.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public enum AD_UNIT { BANNER }

    private static String appKey;

    /**
     * Only keeps the key here; ironSource's init also starts its SDK.
     */
    public static void init(Activity activity, String key, AD_UNIT... adUnits) {
        appKey = key;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        banner.load(appKey);
    }
}
