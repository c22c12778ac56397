/*
 * Builds one AppOpenManager per process in onCreate and keeps it in a package-visible field, where
 * tests reach it through the Application.
 */
package landaro.ringtone.maker.activity;

import android.app.Application;

/**
 * The app's Application: it creates the AppOpenManager, which shows app open ads whenever the app
 * comes to the foreground.
 */
public class MyApplication extends Application {
    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
