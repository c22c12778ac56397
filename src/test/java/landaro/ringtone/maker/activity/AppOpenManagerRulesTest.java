/*
 * Calls onStart by hand on the Application's AppOpenManager once a start screen exists. It checks
 * that repeated starts show no second ad, and that an ad loaded more than four hours ago is not
 * shown but replaced.
 */
package landaro.ringtone.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives AppOpenManager's foreground starts directly: no process lifecycle is installed here.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerRulesTest {
    @Test
    public void oneAdShowsAtATimeAndAnAdOlderThanFourHoursIsReplacedNotShown() throws Exception {
        AppOpenManager manager = ((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        Robolectric.buildActivity(StartActivity.class).setup();
        manager.onStart();
        shadowOf(Looper.getMainLooper()).idle();

        // Two more starts while the first ad is up must leave the count of shown dialogs at one.
        manager.onStart();
        manager.onStart();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // Backdating loadTime by 4 h plus 1 s makes the cached ad too old; this start shows
        // nothing and, after idling, a fresh ad is available.
        loadTime.setLong(manager, System.currentTimeMillis() - 4 * 3600000L - 1000);
        manager.onStart();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdAvailable());
    }
}
