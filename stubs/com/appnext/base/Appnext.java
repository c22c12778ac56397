// Stand-in for the Appnext SDK (an ad service, not served): no ad is fetched.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    /**
     * Does nothing here, so no SDK setup happens.
     */
    public static void init(Context context) {}
}
