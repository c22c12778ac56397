// Stand-in for the ironSource ad SDK's entry point (obfuscated): no ad service is reached. A banner
// loaded with a non-empty app key shows that key; an empty key gets the failure callback.
package c.e.d;

import android.app.Activity;

public class b0 {
    public enum a_2 { BANNER }

    private static String appKey;

    public static void b(Activity activity, String key, a_2... adUnits) {
        appKey = key;
    }

    public static c0 a(Activity activity, v size) {
        return new c0(activity);
    }

    public static void e(c0 banner) {
        banner.load(appKey);
    }
}
