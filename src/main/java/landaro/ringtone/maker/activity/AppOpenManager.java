/*
 * Keeps at most one app open ad loaded and shows it when the whole process comes to the
 * foreground. The constructor registers for per-activity callbacks, which track the activity to
 * show the ad over, and for process lifecycle events, whose ON_START calls showAdIfAvailable. A
 * loaded ad counts as available for four hours. When none can be shown, a load is requested, and
 * dismissal clears the spent ad and loads the next one.
 */
package landaro.ringtone.maker.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Loads app open ads and shows them when the app comes to the foreground.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final MyApplication application;
    private Activity currentActivity;
    /**
     * Wall-clock time in milliseconds at which the current ad finished loading; it is 0 before any
     * load.
     */
    private long loadTime = 0;

    /**
     * Static, so the flag is shared by every instance. It is set only once the ad is on screen and
     * cleared on dismissal.
     */
    private static boolean adShowing = false;

    //Constructor.
    public AppOpenManager(MyApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    // Creates and returns ad request.
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadedWithinHours(long numHours) {
        // With numHours 4 the limit is 4 × 3,600,000 = 14,400,000 ms, so an ad loaded 5 hours ago
        // counts as expired.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }


    //Request an ad.
    public void loadAd() {
        // Skips a new request while a fresh ad is held; an expired ad is replaced when the new
        // load completes.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                // Storing the ad and stamping the load time together start its four-hour validity
                // window.
                AppOpenManager.this.appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {}
        };
        AdRequest request = createAdRequest();
        AppOpenAd.load(this.application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request,
                  AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    // Shows the ad if one is available and none is already showing.
    public void showAdIfAvailable() {
        if (!adShowing && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Drops the used ad before reloading, so isAdAvailable is false and loadAd
                        // does not return early.
                        appOpenAd = null;
                        adShowing = false;
                        loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {}

                    @Override
                    public void onAdShowedFullScreenContent() {
                        adShowing = true;
                    }
                };

            // Shows over the activity most recently started or resumed.
            appOpenAd.show(currentActivity, fullScreenCallback);
        }
        else {
            Log.d("AppOpenManager","Can not show ad.");
            loadAd();
        }
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithinHours(4);
    }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Any activity's destruction clears the reference, so it stays null until another activity
    // starts or resumes.
    currentActivity = null;
  }

  /**
   * Runs when the process as a whole moves to the foreground, through the observer registered in
   * the constructor.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    showAdIfAvailable();
    Log.d("AppOpenManager", "onStart");
  }
}
