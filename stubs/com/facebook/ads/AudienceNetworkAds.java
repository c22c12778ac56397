// Stand-in for the Facebook Audience Network SDK (an ad service, not served): no ad is fetched.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here; Facebook's method starts the Audience Network SDK.
     */
    public static void initialize(Context context) {}
}
