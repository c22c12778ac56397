/*
 * Runs AppOpenManager under the process lifecycle. The first activity's start only loads an ad,
 * and the app going to the background and returning shows that ad as a dialog. Dismissing the
 * dialog loads a different ad into the private appOpenAd field.
 */
package landaro.ringtone.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    @Test
    public void theAdLoadedAtTheFirstStartShowsWhenTheAppComesBackAndIsReplacedOnceDismissed() throws Exception {
        // The phone starts lifecycle-process's initializer from the manifest.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppOpenManager manager = ((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager;

        ActivityController<StartActivity> screen = Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The cold start must not show an ad, yet one must already be loaded for the next return.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(manager.isAdAvailable());

        // The process counts as stopped 700 ms after its last activity stops.
        screen.pause().stop();
        // One second passes the 700 ms delay, so the following start counts as the app coming
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.start().resume();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", shadowOf(ad).getTitle().toString());

        Field cached = AppOpenManager.class.getDeclaredField("appOpenAd");
        cached.setAccessible(true);
        // Read by reflection to prove that dismissal swaps in a new object rather than keeping the
        // one that was shown.
        Object shown = cached.get(manager);
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdAvailable());
        assertNotSame(shown, cached.get(manager));
    }
}
