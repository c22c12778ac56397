/*
 * Robolectric tests run SplashScreen against a local ConfigServer that serves stubs/config.json
 * with its first Popular_Ringtone entry edited per test, then check the stored preferences, the ad
 * views filled in and the screen opened next. startWith serves the config, builds the activity and
 * waits for the banner list; pass then advances the main looper's clock so the splash's timed
 * steps run. The ad stubs answer loads by posting to the main looper and put the configured ids
 * into the ad views, so view text shows which network was used.
 */
package landaro.ringtone.maker.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;

import configserver.ConfigServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import landaro.ringtone.maker.R;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * Null until startWith runs; kept so stopServer can shut it down after each test and before
     * another config is served.
     */
    private ConfigServer server;

    private SplashScreen splash;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Serves stubs/config.json with keys of its entry replaced (a null value removes the key) and
     * starts the splash screen on it.
     */
    private void startWith(Object... keysAndValues) throws Exception {
        // A test may call startWith several times, as the banner tests do, so the previous server
        // is stopped first.
        stopServer();
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/config.json")), UTF_8));
        // Only the first entry of the Popular_Ringtone array is edited; everything else is served
        // as read.
        JSONObject entry = config.getJSONArray("Popular_Ringtone").getJSONObject(0);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Keys and values come in pairs, so an odd count throws
            // ArrayIndexOutOfBoundsException; removing first matters because putOpt adds nothing
            // for a null value, so startWith("newapplink", null) drops that key.
            entry.remove((String) keysAndValues[i]);
            entry.putOpt((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        server = new ConfigServer(config.toString().getBytes(UTF_8));
        // The splash screen is pointed at this server through the config.url system property.
        System.setProperty("config.url", server.url());
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Every served entry sets the banner list before any key that a test leaves out.
        waitFor(() -> splash.bannerCount > 0);
    }

    /**
     * Polls up to 500 times with 10 ms real sleeps, about five seconds, idling the main looper
     * after each so posted callbacks run, then asserts, so a timeout fails instead of hanging.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Advances the paused main looper's clock by the given seconds and runs every task falling
     * due, so delayed steps happen without real waiting.
     */
    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String text(int id) {
        return ((TextView) splash.findViewById(id)).getText().toString();
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(splash);
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so a second call for the
     * same start gives null; with no start at all this throws NullPointerException.
     */
    private void assertOpened(Class<?> screen) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theConfigurationIsStoredAndTheAppGoesOnToTheStartScreen() throws Exception {
        startWith();
        SharedPreferences preferences = preferences();
        // Each list is stored joined with a trailing comma, with its entry count kept separately:
        // three entries give "1,0,1," and 3.
        assertEquals("1,0,1,", preferences.getString("str_adnetwork_statuslist", null));
        assertEquals(3, preferences.getInt("len_adnetwork_statuslist", 0));
        assertEquals("0,1,2,3,", preferences.getString("str_banner_priority", null));
        assertEquals(4, preferences.getInt("len_banner_priority", 0));
        assertEquals("ironsource-app-key", preferences.getString("appkey", null));
        assertEquals("", preferences.getString("qureka_image_five", null));

        pass(10);
        assertOpened(StartActivity.class);
    }

    @Test
    public void anEntryMissingAKeyStoresNothingAndTheAppGoesOn() throws Exception {
        startWith("newapplink", null);
        // The whole preferences file stays empty, not just the missing key.
        assertTrue(preferences().getAll().isEmpty());

        pass(10);
        assertOpened(StartActivity.class);
    }

    @Test
    public void anUnreachableServerStoresNothingAndTheAppGoesOn() throws Exception {
        // Port 1 on the loopback address refuses the connection; startWith is not used, so no
        // server runs here.
        System.setProperty("config.url", "http://127.0.0.1:1/config.json");
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The real sleep gives the failed fetch time to end before the clock is advanced.
        Thread.sleep(300);
        pass(10);
        assertTrue(preferences().getAll().isEmpty());
        assertOpened(StartActivity.class);
    }

    @Test
    public void noConnectionOpensTheNoConnectionScreen() throws Exception {
        startWith();
        // Connectivity is dropped only after the config has loaded in startWith.
        shadowOf(splash.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pass(10);
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertOpened(NoConexionInternet.class);
    }

    @Test
    public void theBannerComesFromTheFirstNetworkOfThePriorityList() throws Exception {
        // Each one-entry list picks a network by index: 0 Google, 1 Facebook, 2 ironSource, 3
        // Appnext; each stub shows its configured id in the text checked below.
        startWith("banner_priority", new JSONArray("[0]"));
        pass(7);
        assertEquals("admob-native-unit", text(R.id.ad_headline));

        startWith("banner_priority", new JSONArray("[1]"));
        pass(7);
        assertEquals("fb-native-placement", text(R.id.native_ad_title));
        assertTrue(((ViewGroup) splash.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdOptionsView);

        startWith("banner_priority", new JSONArray("[2]"));
        pass(7);
        ViewGroup banner = (ViewGroup) ((ViewGroup) splash.findViewById(R.id.banner_ironSource_ad_container)).getChildAt(0);
        assertEquals("ironsource-app-key", ((TextView) banner.getChildAt(0)).getText().toString());

        startWith("banner_priority", new JSONArray("[3]"));
        pass(7);
        assertEquals("appnext-placement", text(R.id.na_title));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.main_native_ad_call_to_action).getVisibility());
    }

    @Test
    public void anIronSourceFailureShowsTheNextNetwork() throws Exception {
        // An empty appkey makes the ironSource stub call its failure callback, so index 3 is tried
        // next and its Appnext ad shown while the ironSource container stays empty.
        startWith("appkey", "", "banner_priority", new JSONArray("[2,3]"));
        pass(7);
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.banner_ironSource_ad_container)).getChildCount());
        assertEquals("appnext-placement", text(R.id.na_title));

        // Lists longer than ten entries, and a failure on the tenth, reach past ten slots.
        startWith("appkey", "", "banner_priority", new JSONArray("[2,2,2,2,2,2,2,2,2,2,3]"));
        pass(7);
        assertEquals("appnext-placement", text(R.id.na_title));
        startWith("appkey", "", "banner_priority", new JSONArray("[2,2,2,2,2,2,2,2,2,2]"));
        pass(7);
        // After ten failures bannerIndex is 10, the length of the list.
        assertEquals(10, splash.bannerIndex);
    }

    @Test
    public void theNewAppFlagShowsTheDialogWhoseButtonOpensTheNewApp() throws Exception {
        startWith("newappflag", "1");
        pass(10);
        // With the flag set, nothing is opened after ten seconds; the dialog is waited on instead.
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowDialog.getLatestDialog().findViewById(R.id.okay).performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=landaro.ringtone.maker", view.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theNoConnectionScreenRetriesThroughTheSplashAndBackLeaves() {
        NoConexionInternet screen = Robolectric.buildActivity(NoConexionInternet.class).setup().get();
        screen.findViewById(R.id.button3).performClick();
        assertEquals(SplashScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.slide_from_left, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        assertTrue(screen.isFinishing());

        NoConexionInternet other = Robolectric.buildActivity(NoConexionInternet.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
