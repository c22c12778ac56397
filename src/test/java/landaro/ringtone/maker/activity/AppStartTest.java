/*
 * Checks that MyApplication holds its AppOpenManager and that SplashScreen's layout, once set up,
 * contains the banner ad container.
 */
package landaro.ringtone.maker.activity;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import landaro.ringtone.maker.R;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void theApplicationHoldsAnAppOpenManagerAndTheSplashOpensItsLayout() {
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        assertNotNull(application.appOpenManager);

        // setup takes the activity through create, start and resume, so its layout is inflated by
        // then.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNotNull(splash.findViewById(R.id.banner_ironSource_ad_container));
    }
}
