// Stand-in for the ironSource banner layout (obfuscated): it answers a load once, on the main
// thread, with a text view holding the app key, or with the failure callback for an empty key.
package c.e.d;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import c.e.d.d1.c_2;
import c.e.d.g1.a_2;

public class c0 extends FrameLayout {
    private a_2 listener;

    c0(Activity activity) {
        super(activity);
    }

    public void setBannerListener(a_2 listener) {
        this.listener = listener;
    }

    void load(String appKey) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appKey == null || appKey.isEmpty()) {
                listener.a(new c_2());
                return;
            }
            TextView title = new TextView(getContext());
            title.setText(appKey);
            addView(title);
            listener.b();
        });
    }
}
