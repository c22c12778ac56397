/*
 * Serves the bytes of stubs/config.json from a ConfigServer, puts its address into the system
 * property config.url, attaches every content provider the package declares, then follows the
 * launcher intent from screen to screen. Each screen is built through setup and given main-thread
 * time. It is then printed with its visible texts and asked for the next activity it started; the
 * walk ends at the first screen that started none. The default shared preferences are printed in
 * sorted order at the end, and the server is stopped.
 */
package landaro.ringtone.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import configserver.ConfigServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone does, on the configuration server's stand-in, and prints each screen
 * that it reaches with the texts that it shows. The README's start command runs it; the test run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ConfigServer server = new ConfigServer(Files.readAllBytes(Paths.get("stubs/config.json")));
        System.setProperty("config.url", server.url());

        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName());
        PackageManager packages = application.getPackageManager();
        for (ProviderInfo provider : packages.getPackageInfo(application.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // Each declared provider is created from its class name and attached under its
            // authority.
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name));
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        Intent next = packages.getLaunchIntentForPackage(application.getPackageName());
        while (next != null) {
            Activity screen = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            // Polls up to 500 times, 10 ms apart, running queued main-thread work each time, until
            // the default preferences hold any entry; a screen that stores nothing still waits the
            // full 5 s.
            for (int i = 0; i < 500 && preferences.getAll().isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Moves the looper's clock 10 s ahead so delayed posts run before the texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            printTexts(screen.getWindow().getDecorView());
            // Null when the screen started nothing, which ends the loop.
            next = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Stored configuration: " + new TreeMap<>(preferences.getAll()));
        server.stop();
    }

    private static void printTexts(View view) {
        // Only shown, non-empty TextViews are printed, buttons included, since they extend
        // TextView; children are visited depth first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
