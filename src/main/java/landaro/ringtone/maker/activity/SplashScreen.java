/*
 * Shows the splash layout, fetches a remote JSON ad configuration with Volley, and copies its ad
 * unit IDs and network lists into the default SharedPreferences, keeping a few values in fields
 * for this screen. Two main-thread timers drive everything else. After 7 seconds the comma-joined
 * banner priority is parsed into bannerOrder, and showBanner loads a native or banner ad from
 * AdMob, Audience Network, IronSource or Appnext. After 10 seconds the screen moves on to
 * StartActivity, the new-app dialog or NoConexionInternet. The timers read the fields that the
 * config response fills, so if the response has not arrived by then, the IDs and flags are still
 * null and bannerCount is 0.
 */
package landaro.ringtone.maker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import landaro.ringtone.maker.R;

public class SplashScreen extends Activity {
    /**
     * Set to this in onCreate; used as the context for Appnext and for the Appnext native ad.
     */
    Activity activity;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private RequestQueue requestQueue;
    /**
     * A field rather than a local, so the four list-parsing loops in fetchConfig all share and
     * reset this one counter.
     */
    int index;
    /**
     * Filled by the config response and null until it arrives; the ad loaders read these directly.
     */
    String nativeAdmobId, nativeFbAdsId,interAppnextId;

    private NativeAd fbNativeAd;
    private RelativeLayout adLayout;

    LinearLayout nativeAdContainer;
    private NativeAdLayout fbAdLayout;

    // Returns the URL of the remote ad configuration.
    public native String stringFromJNI();

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * The most recently loaded AdMob native ad; it is destroyed when replaced and in onDestroy.
     */
    private UnifiedNativeAd unifiedNativeAd;

    StringBuilder bannerPriorityBuilder;
    /**
     * bannerPriority holds banner_priority joined with a trailing comma, e.g. [2,0,1] gives
     * "2,0,1,". newAppFlag equal to "1" makes the 10-second timer show the new-app dialog.
     */
    String bannerPriority,newAppFlag,newAppLink;
    /**
     * The number of banner_priority entries; it stays 0 until the config response is parsed.
     */
    int bannerCount;
    String appKey;

    /**
     * Starts with 10 slots; the parse loop in onCreate grows it to hold every banner_priority entry
     * plus the slot at bannerCount that showBanner logs once the list is used up. Unfilled slots
     * stay 0.
     */
    int[] bannerOrder = new int[10];
    /**
     * The position in bannerOrder of the network now being tried; only the IronSource failure
     * handler moves it forward.
     */
    int bannerIndex = 0;

    /**
     * Inflates the small Appnext layout into its container and requests a native ad with
     * interAppnextId. The listener fills the icon, title, rating and media once the ad loads. The
     * description, install button and call-to-action layout are looked up from the whole activity
     * rather than from the inflated view.
     */
    private void loadAppnextAd(){

        final com.appnext.nativeads.NativeAd ad = new com.appnext.nativeads.NativeAd(activity, interAppnextId);

        ad.setPrivacyPolicyColor(0);

        nativeAdContainer = findViewById(R.id.native_appnext_ad_container);

        adLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.ad__appnext_view_small, nativeAdContainer, false);
        nativeAdContainer.addView(adLayout);
        final NativeAdView nativeAdView = adLayout.findViewById(R.id.na_view);
        final ImageView icon = adLayout.findViewById(R.id.na_icon);
        final TextView title = adLayout.findViewById(R.id.na_title);
        final TextView rating = adLayout.findViewById(R.id.rating);
        final MediaView mediaView = adLayout.findViewById(R.id.na_media);

        final TextView description = findViewById(R.id.description);
        final Button install = findViewById(R.id.install);
        final RelativeLayout callToActionLayout = findViewById(R.id.main_native_ad_call_to_action);
        List<View> clickable = new ArrayList<View>();
        clickable.add(install);
        clickable.add(mediaView);
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType creativeType) {
                super.onAdLoaded(ad, creativeType);

                // The call-to-action area appears only once an ad has loaded; onError hides it
                // with GONE, so a failed load takes up no space.
                callToActionLayout.setVisibility(View.VISIBLE);

                ad.downloadAndDisplayImage(icon, ad.getIconURL());
                title.setText(ad.getAdTitle());
                ad.setMediaView(mediaView);

                rating.setText(ad.getStoreRating());
                description.setText(ad.getAdDescription());
                // The whole native ad view is registered as the clickable area.
                ad.registerClickableViews(nativeAdView);
                ad.setNativeAdView(nativeAdView);
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                callToActionLayout.setVisibility(View.GONE);
            }
        });

        // Only static caching, all creative types, and short low-quality video.
        NativeAdRequest request = new NativeAdRequest().setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW);

        ad.loadAd(request);
    }

    /**
     * Dispatches on the code at bannerIndex: 0 loads AdMob native, 1 Audience Network native, 2 an
     * IronSource banner, 3 Appnext native; any other code does nothing. Only the IronSource branch
     * moves on to the next entry when its load fails. For example, with bannerOrder {2,0} and
     * bannerCount 2, IronSource is tried first, and if it fails, index 1 loads AdMob. The
     * bannerIndex < bannerCount guard ends the chain.
     */
    private void showBanner(){
        Log.e("NewYearSplashScreen","banner list : "+bannerOrder[bannerIndex]);
        if(bannerIndex < bannerCount){
            if(bannerOrder[bannerIndex] == 0){
                //show admob
                loadAdmobNativeAd();
            }else if(bannerOrder[bannerIndex] == 1){
                //show fb
                loadFbNativeAd();
            }else if(bannerOrder[bannerIndex] == 2){
                //show ironsource
                IronSource.init(this,appKey, IronSource.AD_UNIT.BANNER);

                final FrameLayout ironSourceContainer = findViewById(R.id.banner_ironSource_ad_container);

                final IronSourceBannerLayout ironSourceBanner = IronSource.createBanner(this,ISBannerSize.BANNER);

                // Inserted at position 0, full width and wrapping its height.
                ironSourceContainer.addView(ironSourceBanner, 0, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                ironSourceBanner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                        // On failure, fall through to the next network in the priority list.
                        runOnUiThread(
                                () -> {
                                    // Clears the failed banner view so the next network's ad does
                                    // not sit next to it.
                                    ironSourceContainer.removeAllViews();
                                    // After the last entry fails, bannerIndex becomes bannerCount;
                                    // the next showBanner call logs that spare slot and then stops
                                    // at its own guard.
                                    if(bannerIndex < bannerCount){
                                        bannerIndex = bannerIndex + 1;
                                        showBanner();
                                    }
                                });
                    }

                    @Override
                    public void onBannerAdLoaded() {

                    }

                    @Override
                    public void onBannerAdClicked() {

                    }
                });

                IronSource.loadBanner(ironSourceBanner);

            }else if(bannerOrder[bannerIndex] == 3){
                //show appnext
                loadAppnextAd();
            }
        }
    }

    /**
     * Binds a loaded Audience Network ad into a freshly inflated small layout inside
     * native_ad_container. unregisterView detaches the ad from any view it was bound to before it
     * is registered again below. Only the title and call-to-action button are passed as clickable
     * views; the media and icon views are handed over separately.
     */
    private void populateFbNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        fbAdLayout = findViewById(R.id.native_ad_container);

        adLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.native_fb_small, fbAdLayout, false);
        fbAdLayout.addView(adLayout);

        // Looked up from the activity after the inflated layout has been added, so this finds the
        // choices container wherever it sits in the view tree.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, fbAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        com.facebook.ads.MediaView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdSocialContext.setText(nativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adLayout, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * True only when there is an active network and it reports connected; no active network gives
     * false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Creates a new ad object in the field on every call and loads it. Load errors are ignored, so
     * on failure no Audience Network ad is shown and nothing moves to the next priority entry.
     */
    private void loadFbNativeAd(){
        fbNativeAd = new NativeAd(this, nativeFbAdsId);
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the one now held in fbNativeAd.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                populateFbNativeAd(fbNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());
    }

    /**
     * Sends a GET to the URL from stringFromJNI and, on success, reads the "Popular_Ringtone"
     * array. Every key is read with getString or getJSONArray, which throw JSONException when the
     * key is missing. The catch then abandons the rest of the parsing, so nothing from that entry
     * is committed, though fields assigned before the failure keep their new values. With more
     * than one array entry, each one overwrites the fields and preferences, so the last one wins.
     * On a network error only a stack trace is printed and the fields stay null.
     */
    private void fetchConfig(){
        String BASE_URL = stringFromJNI();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                BASE_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("NewYearSplashScreen","Response : "+ response);
                        try{
                            JSONArray companyArray = response.getJSONArray("Popular_Ringtone");
                            for(int i=0;i<companyArray.length();i++){
                                JSONObject jsonCompanyObject = companyArray.getJSONObject(i);
                                String onsignal = jsonCompanyObject.getString("onesignal");
                                String bannerAdmobId = jsonCompanyObject.getString("banner_admob");
                                nativeAdmobId = jsonCompanyObject.getString("native_admob");
                                String interAdmobId = jsonCompanyObject.getString("inter_admob");
                                String bannerFbId = jsonCompanyObject.getString("banner_fbads");
                                nativeFbAdsId = jsonCompanyObject.getString("native_fbads");
                                String interFbId = jsonCompanyObject.getString("inter_fbads");
                                appKey = jsonCompanyObject.getString("appkey");
                                String unity_id = jsonCompanyObject.getString("unity_id");
                                String placementidunity = jsonCompanyObject.getString("placementidunity");
                                interAppnextId = jsonCompanyObject.getString("inter_appnext");
                                String inter_adcolony = jsonCompanyObject.getString("inter_adcolony");
                                String zoneid_adcolony = jsonCompanyObject.getString("zoneid_adcolony");
                                String qurekaFlag = jsonCompanyObject.getString("qureka_top_visibility");
                                String qurekalink = jsonCompanyObject.getString("qureka_link");
                                String qurekatitleone = jsonCompanyObject.getString("qureka_title_one");
                                String qurekatitletwo = jsonCompanyObject.getString("qureka_title_two");
                                String qurekatitlethree = jsonCompanyObject.getString("qureka_title_three");
                                String qurekatitlefour = jsonCompanyObject.getString("qureka_title_four");
                                String qurekatitlefive = jsonCompanyObject.getString("qureka_title_five");
                                String qurekaimagetone = jsonCompanyObject.getString("qureka_image_one");
                                String qurekaimagetwo = jsonCompanyObject.getString("qureka_image_two");
                                String qurekaimagethree = jsonCompanyObject.getString("qureka_image_three");
                                String qurekaimagefour = jsonCompanyObject.getString("qureka_image_four");
                                String qurekaimagefive = jsonCompanyObject.getString("qureka_image_five");
                                // Always the same default preferences as in onCreate; they are
                                // fetched again here for each array entry.
                                preferences = PreferenceManager.getDefaultSharedPreferences(SplashScreen.this);
                                preferencesEditor = preferences.edit();

                                // Each ad-network list is stored as a joined string plus its
                                // length, e.g. [0,1,2] is stored as "0,1,2," with length 3, so
                                // readers can split it back into ints.
                                JSONArray jsonArrayadnetwork_statuslist = jsonCompanyObject.getJSONArray("adnetwork_statuslist");
                                StringBuilder arrayValuesBuilder = new StringBuilder();
                                for(index=0;index<jsonArrayadnetwork_statuslist.length ();index++){
                                    // getInt throws JSONException for an entry that is not
                                    // numeric, which aborts the whole parse.
                                    int value = jsonArrayadnetwork_statuslist.getInt(index);
                                    arrayValuesBuilder.append(value).append(",");
                                }
                                JSONArray jsonArrayadnetwork_viewpagger = jsonCompanyObject.getJSONArray("adnetwork_viewpagger");
                                StringBuilder arrayValuesViewpagerBuilder = new StringBuilder();
                                for(index=0;index<jsonArrayadnetwork_viewpagger.length ();index++){
                                    int value = jsonArrayadnetwork_viewpagger.getInt(index);
                                    arrayValuesViewpagerBuilder.append(value).append(",");
                                }
                                JSONArray jsonArrayadnetwork_main = jsonCompanyObject.getJSONArray("adnetwork_main");
                                StringBuilder arrayValuesMainBuilder = new StringBuilder();
                                for(index=0;index<jsonArrayadnetwork_main.length ();index++){
                                    int value = jsonArrayadnetwork_main.getInt(index);
                                    arrayValuesMainBuilder.append(value).append(",");
                                }

                                JSONArray jsonArrayad_priority= jsonCompanyObject.getJSONArray("banner_priority");
                                bannerPriorityBuilder = new StringBuilder();
                                for(index=0;index<jsonArrayad_priority.length ();index++){
                                    bannerPriorityBuilder.append(jsonArrayad_priority.getInt(index)).append(",");
                                }

                                bannerPriority = bannerPriorityBuilder.toString();
                                // bannerCount is the true entry count; the 7-second timer relies
                                // on it to know how many tokens to read from bannerPriority.
                                bannerCount = jsonArrayad_priority.length();

                                newAppFlag = jsonCompanyObject.getString("newappflag");
                                newAppLink = jsonCompanyObject.getString("newapplink");

                                preferencesEditor.putString("str_adnetwork_statuslist",arrayValuesBuilder.toString());
                                preferencesEditor.putInt("len_adnetwork_statuslist",jsonArrayadnetwork_statuslist.length());

                                preferencesEditor.putString("str_adnetwork_viewpagger",arrayValuesViewpagerBuilder.toString());
                                preferencesEditor.putInt("len_adnetwork_viewpagger",jsonArrayadnetwork_viewpagger.length());

                                preferencesEditor.putString("str_adnetwork_main",arrayValuesMainBuilder.toString());
                                preferencesEditor.putInt("len_adnetwork_main",jsonArrayadnetwork_main.length());

                                preferencesEditor.putString("str_banner_priority",bannerPriorityBuilder.toString());
                                preferencesEditor.putInt("len_banner_priority",jsonArrayad_priority.length());

                                preferencesEditor.putString("onesignal", onsignal);
                                preferencesEditor.putString("inter_appnext", interAppnextId);
                                preferencesEditor.putString("inter_adcolony", inter_adcolony);
                                preferencesEditor.putString("zoneid_adcolony", zoneid_adcolony);

                                preferencesEditor.putString("unity_id", unity_id);
                                preferencesEditor.putString("placementidunity", placementidunity);

                                preferencesEditor.putString("inter_admob", interAdmobId);
                                preferencesEditor.putString("banner_admob", bannerAdmobId);
                                preferencesEditor.putString("native_admob", nativeAdmobId);

                                preferencesEditor.putString("banner_fbads", bannerFbId);
                                preferencesEditor.putString("native_fbads", nativeFbAdsId);
                                preferencesEditor.putString("inter_fbads", interFbId);

                                preferencesEditor.putString("appkey", appKey);

                                preferencesEditor.putString("qureka_top_visibility", qurekaFlag);
                                preferencesEditor.putString("qureka_link", qurekalink);
                                preferencesEditor.putString("qureka_title_one", qurekatitleone);
                                preferencesEditor.putString("qureka_title_two", qurekatitletwo);
                                preferencesEditor.putString("qureka_title_three", qurekatitlethree);
                                preferencesEditor.putString("qureka_title_four", qurekatitlefour);
                                preferencesEditor.putString("qureka_title_five", qurekatitlefive);
                                preferencesEditor.putString("qureka_image_one", qurekaimagetone);
                                preferencesEditor.putString("qureka_image_two", qurekaimagetwo);
                                preferencesEditor.putString("qureka_image_three", qurekaimagethree);
                                preferencesEditor.putString("qureka_image_four", qurekaimagefour);
                                preferencesEditor.putString("qureka_image_five", qurekaimagefive);

                                // commit writes to disk before returning, so the values are in
                                // place before the timers navigate away.
                                preferencesEditor.commit();
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        requestQueue.add(jsonObjReq);
    }


    /**
     * Registers each asset view with the AdMob ad view, then fills only the headline, call to
     * action and icon. The body, price, stars, store and advertiser views are registered but get
     * no content here.
     */
    private void populateAdmobNativeView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));


        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // A missing call to action hides the button but keeps its space, whereas a missing icon
        // below uses GONE and collapses it.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Called after every asset view is registered, so the ad is bound to a fully set-up view.
        adView.setNativeAd(nativeAd);


    }

    /**
     * Builds an AdMob loader for nativeAdmobId with videos starting muted. On load it destroys the
     * previously held ad, keeps the new one, inflates ad_view_small without a parent, fills it,
     * and puts it in place of whatever fl_adplaceholder showed. The AdListener is empty, so a
     * failed load leaves the placeholder unchanged.
     */
    private void loadAdmobNativeAd(){
        AdLoader.Builder builder = new AdLoader.Builder(this, nativeAdmobId);
        builder.forUnifiedNativeAd(
                ad -> {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    // Destroy the previously loaded ad before keeping the new one.
                    if (unifiedNativeAd != null) {
                        unifiedNativeAd.destroy();
                    }

                    this.unifiedNativeAd = ad;

                    FrameLayout frameLayout =
                            findViewById(R.id.fl_adplaceholder);

                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_view_small, null);

                    populateAdmobNativeView(ad, adView);
                    // Clears the placeholder first so only one ad view is ever shown there.
                    frameLayout.removeAllViews();

                    frameLayout.addView(adView);

                });
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);


        // AdListener and build builder.
        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                    }
                                })
                        .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * finishAffinity finishes this activity and those below it in the task; System.exit then ends
     * the process.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
        System.exit(0);
    }

    /**
     * The request queue is created before fetchConfig because fetchConfig adds its request to it.
     * The ad SDKs are initialised right after the request is sent. Both timers are posted on a
     * Handler bound to the main thread's looper, so their runnables run on the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        isNetworkConnected();
        activity = this;

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();

        new c.c.e.c_2();

        requestQueue = Volley.newRequestQueue(this);

        fetchConfig();


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AudienceNetworkAds.initialize(this);

        Appnext.init(activity);


        // After 7 seconds, and only while a network is connected, the priority string is turned
        // into bannerOrder and the first network is tried.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isNetworkConnected()) {
                    // The config may not have arrived yet; then there is nothing to tokenize.
                    StringTokenizer st = new StringTokenizer(bannerPriority == null ? "" : bannerPriority, ",");
                    // Grows the array to bannerCount + 1 so that the slot showBanner logs after
                    // the list runs out still exists. For example, 12 entries give an array of 13,
                    // while 3 entries fit in the original 10.
                    if (bannerCount >= bannerOrder.length) bannerOrder = new int[bannerCount + 1];
                    for (int i = 0; i < bannerCount; i++)
                        bannerOrder[i] = Integer.parseInt(st.nextToken());

                  // bannerIndex is still 0 here, so the chain starts at the first priority entry.
                  showBanner();

                }
            }
        }, 7000);

        // After 10 seconds the screen moves on. Online, it shows the new-app dialog when
        // newAppFlag is "1", otherwise StartActivity; offline, it shows NoConexionInternet.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isNetworkConnected()) {
                    // Putting the literal first handles a null flag, which happens when the config
                    // has not arrived; that case goes to StartActivity.
                    if("1".equals(newAppFlag)){
                        showNewAppDialog();
                    }else{
                        Intent intent = new Intent(getApplicationContext(), StartActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        // Finishing the splash means Back from the next screen does not return
                        // here.
                        finish();
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), NoConexionInternet.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
            }
        }, 10000);
    }

    @Override
    protected void onDestroy() {
        // Releases the AdMob native ad held by this activity.
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
        super.onDestroy();
    }
    /**
     * Shows a dialog with no title and a transparent background that cannot be cancelled with Back
     * or an outside tap. Its only exit is the okay button, which opens newAppLink through
     * ACTION_VIEW, dismisses the dialog and finishes this task's activities.
     */
    public void showNewAppDialog() {
        final Dialog dialog = new Dialog(SplashScreen.this);
        dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialog.setContentView (R.layout.appnew_dialog);
        dialog.setCancelable(false);
        try{
            // getWindow may return null, which the catch below handles by printing the stack
            // trace.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        Button okbutton = dialog.findViewById(R.id.okay);
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If newAppLink is null because the config never arrived, Uri.parse throws.
                Intent viewIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse(newAppLink));
                startActivity(viewIntent);
                dialog.dismiss();
                finishAffinity();
            }
        });
        dialog.show();
    }
}
