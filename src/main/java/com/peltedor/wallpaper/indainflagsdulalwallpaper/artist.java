/*
 * Static helper that shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads,
 * picking the SDK by comparing adType with network names that init reads from the "points"
 * preferences. There are two paths. loadAndShow loads an ad and shows it once it has loaded.
 * preload fills separate instances, isPreloadReady polls them, and showPreloaded shows them. Every
 * show request bumps daily "jason" counters, and click-like callbacks bump daily "philip"
 * counters, each under the caller's key and under the key stored in "rabbit". All state is static
 * and shared, so call init and setAdType first, and expect the latest call's activity, keys and
 * instances to win.
 */
package com.peltedor.wallpaper.indainflagsdulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class artist {

    /**
     * Set to keyValue by both loadAndShow and preload; nothing here reads it.
     */
    public static String lastKey;
    /**
     * Read by loadAndShow's click and finish callbacks when they fire, not when the ad was
     * requested, so a later loadAndShow call moves the counts of an earlier ad to the newer key.
     */
    public static String loadKey;
    /**
     * preload's counterpart of loadKey, read the same way by the preload callbacks.
     */
    public static String preloadKey;
    /**
     * Set to keyValue by showPreloaded and showLoaded.
     */
    public static String shownKey;
    
    /**
     * Network names from preferences ("cached", "tornado", "jihan"). adType is lower-cased, so a
     * branch matches only if the stored name is also lower case.
     */
    private static String admobNetwork;
    private static String unityNetwork;
    private static String facebookNetwork;

    /**
     * Set to "-" only by init; the daily counter keys strip it from the date text.
     */
    private static String dateSeparator;

    /**
     * Application context of the last showPreloaded caller, used for toasts in isPreloadReady,
     * showPreloaded and showPending; it stays null until showPreloaded has run.
     */
    private static Context toastContext;
    /**
     * Last activity passed to loadAndShow or preload, used for their toasts and for the resistor
     * intent in showLoaded.
     */
    private static Context appContext;

    /**
     * Instance created by loadAndShow; facebookInterstitialSecond below is created by preload.
     */
    private static InterstitialAd facebookInterstitial;
    private static InterstitialAd facebookInterstitialSecond;
    /**
     * AdMob instance created by loadAndShow and shown from its onAdLoaded through showLoaded and
     * showPending.
     */
    private static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public static com.google.android.gms.ads.InterstitialAd admobInterstitialSecond;
    /**
     * Rebuilt on every AdMob load by both paths.
     */
    private static AdRequest adRequest;

    /**
     * Unity game and placement ids: unityGameId and unityPlacementId come from loadAndShow,
     * preloadGameId and preloadPlacementId from preload.
     */
    public static String unityPlacementId = "";
    public static String unityGameId = "";
    public static String preloadPlacementId = "";
    public static String preloadGameId = "";

    /**
     * Set to "" by init and used as the default for every preference string and as the date-dash
     * replacement.
     */
    private static String emptyString;
    /**
     * Read from "suspended" and appended to the load error text and to logged exception messages.
     */
    private static String errorSuffix;

    /**
     * Lower-cased network name from setAdType. Every load, readiness check and show branches on
     * it.
     */
    private static String adType;
    /**
     * True when the pending show came from loadAndShow through showLoaded, false when it came from
     * showPreloaded. showPending reads it to pick an instance.
     */
    private static boolean shownAfterLoad;
    /**
     * Counts loadAndShow and preload calls since init reset it to zero.
     */
    private static int loadCount;

    /**
     * Activity from the last loadAndShow or preload. Unity shows and showLoaded's resistor launch
     * use it, and isPreloadReady and showPreloaded compare its local class name with the caller's.
     */
    private static Activity currentActivity;
    /**
     * Set by showPreloaded, which launches resistor from it.
     */
    private static Activity requestActivity;

    /**
     * Parsed in init from "ribs", falling back to the "wire" string; if the value is not a decimal
     * integer, init throws NumberFormatException.
     */
    private static int requestCode;
    private static String requestCodeDefault;

    /**
     * Reassigned by almost every method to the calling activity's "points" preferences;
     * showPending and the ad callbacks use whatever was assigned last.
     */
    private static SharedPreferences prefs;

    /**
     * Lower-cases the name so it can be compared with the stored network names; a null type throws
     * NullPointerException. Until this runs, adType is null and the load and readiness methods
     * fail inside their catch blocks.
     */
    public static void setAdType(String type){
        adType = type.toLowerCase();

    }


    /**
     * Runs its body only while facebookNetwork is null. getString never returns null here because
     * it falls back to emptyString, so later calls do nothing and keep the values read the first
     * time.
     */
    public static void init(Activity activity) {
        if(facebookNetwork==null) {
            prefs = activity.getSharedPreferences("points", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";

            errorSuffix = prefs.getString("suspended", emptyString);
            requestCodeDefault = prefs.getString("wire", emptyString);
            facebookNetwork = prefs.getString("tornado", emptyString);
            admobNetwork = prefs.getString("cached", emptyString);
            unityNetwork = prefs.getString("jihan", emptyString);


            // The "ribs" value, or "wire" if that is missing, becomes the request code that
            // onActivityResult matches.
            requestCode = Integer.parseInt(prefs.getString("ribs",requestCodeDefault));
            dateSeparator = "-";

        }
    }
    /**
     * Returns today's "jason" count for keyValue, which showPreloaded and showLoaded bump on each
     * show request. Returns 0 when there is none.
     */
    public static long getTodayShows(Activity activity, String keyValue) {
        // java.sql.Date prints yyyy-mm-dd in the default time zone, and dropping the dashes gives
        // a daily key: "jason", eight digits, then keyValue. Counts therefore start again from
        // zero at local midnight. dateSeparator and emptyString are set only by init; before that,
        // replace gets null and throws NullPointerException.
        String writeKey = "jason" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + keyValue;
        prefs = activity.getSharedPreferences("points", Context.MODE_PRIVATE);
        return prefs.getLong(writeKey, 0L);
    }

    /**
     * Same daily key scheme as getTodayShows with the "philip" prefix. The AdMob
     * leave-application, Facebook click and Unity completed or error callbacks bump this count.
     * Returns 0 when there is none, and needs init for dateSeparator.
     */
    public static long getTodayClicks(Activity activity, String keyValue) {
        String writeKey = "philip" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + keyValue;
        prefs = activity.getSharedPreferences("points", Context.MODE_PRIVATE);
        return prefs.getLong(writeKey, 0L);
    }

    /**
     * Counts one more request under "crawford" plus keyValue, then allows a show once the count
     * has passed afterBeginningTimes, on every afterIntervalShowTime-th request after that, while
     * the "sits" count stays below afterMaxShowTimes. For example, with beginning 2 and interval
     * 3: requests 1 and 2 give false, 3 gives true (test 0), 4 and 5 give false, 6 gives true.
     */
    public static Boolean shouldShow(Activity activity, String keyValue, Long afterBeginningTimes, Long afterIntervalShowTime, Long afterMaxShowTimes) {
        prefs = activity.getSharedPreferences("points", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String writeKey = "crawford" + keyValue;
        // The counter is saved before the test, so requests that return false still count.
        Long curLoadTimes = prefs.getLong(writeKey, 0L) + 1;
        editor.putLong(writeKey, curLoadTimes);
        editor.apply();
        prefs = activity.getSharedPreferences("points", Context.MODE_PRIVATE);
        // "sits" is only read here; this method never changes it.
        Long showedTimes = prefs.getLong("sits" + keyValue, 0L);

        // Zero afterIntervalShowTime makes the modulo throw ArithmeticException, and null
        // arguments throw NullPointerException on unboxing.
        Long frequencyTest = curLoadTimes - afterBeginningTimes - 1;
        if (curLoadTimes > afterBeginningTimes && (frequencyTest % afterIntervalShowTime == 0) && showedTimes < afterMaxShowTimes) {
            return true;
        }
        else {
            return false;
        }

    }

    /**
     * Loads an interstitial and shows it as soon as it is ready. For AdMob the show goes through
     * showLoaded, so a nonzero callbackValue first opens resistor. Facebook and Unity show directly
     * and ignore callbackValue.
     */
    public static void loadAndShow(String adUnitId, Activity activity, final Long callbackValue, final String keyValue) {
        // Uses the caller's preferences, which the callbacks below go on reading through the
        // shared field.
        prefs = activity.getSharedPreferences("points", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            appContext = activity;

            loadKey = keyValue;
            lastKey = keyValue;
            // loadCount only grows. isPreloadReady treats zero as meaning nothing has been requested
            // yet.
            loadCount++;
            // The branches are checked in order, so if two stored names are equal the first one
            // wins. An adType matching no network loads nothing here and shows no message.
            if (adType.equals(admobNetwork)) {

                // Each call replaces the previous instance. onAdLoaded tests the field rather than
                // this object, so a callback from the replaced ad can still show the newer
                // instance.
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Goes through showLoaded, which bumps today's "jason" counts before
                        // showing.
                        if (admobInterstitial != null) {
                            showLoaded(currentActivity, callbackValue, keyValue);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int reason) {

                        // The failure code is always printed; the toast appears only when the
                        // "michel" preference is true.
                        System.out.println(reason + errorSuffix);
                        boolean showErrorLog = prefs.getBoolean("michel", false);
                        if (showErrorLog) {
                            Toast.makeText(appContext, reason + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts a click as the user leaving the app. It bumps "philip" plus
                        // today's eight digits plus loadKey, and the same prefix plus the "rabbit"
                        // key. With loadKey "home", both the "home" count and the shared "rabbit"
                        // count grow by one.
                        SharedPreferences.Editor editor;
                        editor = prefs.edit();

                        String today = new Date(System.currentTimeMillis()).toString();
                        String keyCounter = "philip" + today.replace(dateSeparator, emptyString) + loadKey;
                        Long count = prefs.getLong(keyCounter, 0L) + 1;
                        editor.putLong(keyCounter, count);
                        String rabbitCounter = "philip" + today.replace(dateSeparator, emptyString) + prefs.getString("rabbit", emptyString);
                        count = prefs.getLong(rabbitCounter, 0L) + 1;
                        editor.putLong(rabbitCounter, count);
                        editor.apply();
                        // Re-reads the preferences from currentActivity, which may differ from the
                        // activity that started this load.
                        prefs = currentActivity.getSharedPreferences("points", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                // Loading is asynchronous; showing happens in onAdLoaded above.
                admobInterstitial.loadAd(adRequest);

            } else if (adType.equals(facebookNetwork)) {

                // Built from the unit id alone; the Facebook callbacks below count clicks the same
                // way as AdMob's onAdLeftApplication.
                facebookInterstitial = new InterstitialAd(activity, adUnitId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        boolean showErrorLog = prefs.getBoolean("michel", false);
                        if (showErrorLog) {
                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // Shown here without showLoaded, so Facebook loads from loadAndShow record
                        // no "jason" count.
                        if (facebookInterstitial != null) {
                            facebookInterstitial.show();
                        }

                    }

                    // A Facebook click bumps the same two "philip" counters under loadKey and the
                    // "rabbit" key.
                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences.Editor editor;
                        editor = prefs.edit();

                        String today = new Date(System.currentTimeMillis()).toString();
                        String keyCounter = "philip" + today.replace(dateSeparator, emptyString) + loadKey;
                        Long count = prefs.getLong(keyCounter, 0L) + 1;
                        editor.putLong(keyCounter, count);
                        String rabbitCounter = "philip" + today.replace(dateSeparator, emptyString) + prefs.getString("rabbit", emptyString);
                        count = prefs.getLong(rabbitCounter, 0L) + 1;
                        editor.putLong(rabbitCounter, count);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("points", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                // Asynchronous, like the AdMob load; onAdLoaded shows the ad.
                facebookInterstitial.loadAd();

            } else if (adType.equals(unityNetwork)) {

                // The Unity unit id must be "gameId#placementId" with exactly one '#'. For "g#p",
                // unityGameId becomes "g" and unityPlacementId "p". Any other shape leaves both
                // empty and only toasts the "larger" message.
                String[] unityIds = adUnitId.split("#");
                unityGameId = "";
                unityPlacementId = "";
                if (unityIds.length == 2) {
                    unityGameId = unityIds[0];
                    unityPlacementId = unityIds[1];

                    // A placement that is already ready is shown at once; otherwise initialize
                    // runs and the listener shows it when it becomes ready.
                    if (!UnityAds.isReady(unityPlacementId)) {

                        // The last argument passes the "michel" flag as Unity's test-mode switch.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Compares with the local array rather than unityPlacementId, so
                                // isPreloadReady clearing that field does not stop this show.
                                if (placementId.equals(unityIds[1])) {
                                    UnityAds.show(currentActivity, unityIds[1]);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishstate) {
                                // A completed or errored finish bumps both "philip" counters, and
                                // a skipped finish records nothing.
                                if (finishstate == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor;
                                    editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String keyCounter = "philip" + today.replace(dateSeparator, emptyString) + loadKey;
                                    Long count = prefs.getLong(keyCounter, 0L) + 1;
                                    editor.putLong(keyCounter, count);
                                    String rabbitCounter = "philip" + today.replace(dateSeparator, emptyString) + prefs.getString("rabbit", emptyString);
                                    count = prefs.getLong(rabbitCounter, 0L) + 1;
                                    editor.putLong(rabbitCounter, count);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("points", Context.MODE_PRIVATE);


                                } else if (finishstate == UnityAds.FinishState.SKIPPED) {

                                } else if (finishstate == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor;
                                    editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String keyCounter = "philip" + today.replace(dateSeparator, emptyString) + loadKey;
                                    Long count = prefs.getLong(keyCounter, 0L) + 1;
                                    editor.putLong(keyCounter, count);
                                    String rabbitCounter = "philip" + today.replace(dateSeparator, emptyString) + prefs.getString("rabbit", emptyString);
                                    count = prefs.getLong(rabbitCounter, 0L) + 1;
                                    editor.putLong(rabbitCounter, count);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("points", Context.MODE_PRIVATE);
                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                boolean showErrorLog = prefs.getBoolean("michel", false);
                                if (showErrorLog) {
                                    Toast.makeText(appContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("michel", false));
                    } else {
                        // A ready placement is shown without initialize, so no listener here
                        // records its finish.
                        UnityAds.show(currentActivity, unityPlacementId);
                    }


                } else {
                    // no unity ids found
                    if (prefs.getBoolean("michel", false)) {
                        // Message text comes from the "larger" preference and is shown only when
                        // "michel" is true.
                        Toast.makeText(appContext, prefs.getString("larger", emptyString), Toast.LENGTH_LONG).show();
                    }
                }

            }
        } catch (Exception ex) {
            // Any exception from the branches above, including a null adType, is printed and
            // optionally toasted; loadAndShow never throws it on.
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("michel", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an interstitial without showing it. isPreloadReady reports when it is ready and
     * showPreloaded shows it. Its instances are separate from loadAndShow's, so one of each can be
     * pending.
     */
    public static void preload(String adUnitId, final Activity activity, final String keyValue) {
        // Sets the shared preferences that the preload callbacks use.
        prefs = activity.getSharedPreferences("points", Context.MODE_PRIVATE);

        try {
            currentActivity = activity;
            appContext = activity;
            preloadKey = keyValue;
            lastKey = keyValue;
            // Shares loadCount with loadAndShow, so either call makes isPreloadReady consider the
            // instances.
            loadCount++;
            // Same branch order as loadAndShow, but here an unmatched adType reaches the final
            // else and can toast.
            if (adType.equals(admobNetwork)) {
                admobInterstitialSecond = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitialSecond.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialSecond.setAdListener(new AdListener() {

                    // Nothing is shown on load; isPreloadReady polls isLoaded and showPreloaded
                    // shows it.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int reason) {


                        Log.e("fibre", reason + errorSuffix);
                        boolean showErrorLog = prefs.getBoolean("michel", false);
                        if (showErrorLog) {
                            Toast.makeText(appContext, reason + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }


                    @Override
                    public void onAdOpened() {
                    }


                    // Same click counting as loadAndShow's, but keyed by preloadKey.
                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor;
                        editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String keyCounter = "philip" + today.replace(dateSeparator, emptyString) + preloadKey;
                        Long count = prefs.getLong(keyCounter, 0L) + 1;
                        editor.putLong(keyCounter, count);
                        String rabbitCounter = "philip" + today.replace(dateSeparator, emptyString) + prefs.getString("rabbit", emptyString);
                        count = prefs.getLong(rabbitCounter, 0L) + 1;
                        editor.putLong(rabbitCounter, count);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("points", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                admobInterstitialSecond.loadAd(adRequest);

            } else if (adType.equals(facebookNetwork)) {

                // Replaces any earlier preloaded Facebook ad without destroying it.
                facebookInterstitialSecond = new InterstitialAd(activity, adUnitId);
                facebookInterstitialSecond.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("fibre", adError.getErrorMessage() + errorSuffix);
                        boolean showErrorLog = prefs.getBoolean("michel", false);
                        if (showErrorLog) {
                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Left empty so the ad waits for showPreloaded; isPreloadReady checks
                    // isAdLoaded.
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    // Bumps the "philip" counters under preloadKey and the "rabbit" key.
                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences.Editor editor;
                        editor = prefs.edit();

                        String today = new Date(System.currentTimeMillis()).toString();
                        String keyCounter = "philip" + today.replace(dateSeparator, emptyString) + preloadKey;
                        Long count = prefs.getLong(keyCounter, 0L) + 1;
                        editor.putLong(keyCounter, count);
                        String rabbitCounter = "philip" + today.replace(dateSeparator, emptyString) + prefs.getString("rabbit", emptyString);
                        count = prefs.getLong(rabbitCounter, 0L) + 1;
                        editor.putLong(rabbitCounter, count);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("points", Context.MODE_PRIVATE);


                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                facebookInterstitialSecond.loadAd();

            } else if (adType.equals(unityNetwork)) {

                // Uses the same "gameId#placementId" format as loadAndShow, kept in preloadGameId
                // and preloadPlacementId. A malformed id leaves both empty and shows nothing.
                String[] unityIds = adUnitId.split("#");

                preloadGameId = "";
                preloadPlacementId = "";
                if (unityIds.length == 2) {
                    preloadGameId = unityIds[0];
                    preloadPlacementId = unityIds[1];

                    // A placement that is already ready needs nothing more and waits for
                    // showPreloaded.
                    if (!UnityAds.isReady(preloadPlacementId)) {
                        UnityAds.initialize(currentActivity, preloadGameId, new IUnityAdsListener() {
                            // Empty on purpose: readiness is polled through UnityAds.isReady in
                            // isPreloadReady.
                            @Override
                            public void onUnityAdsReady(String placementId) {

                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishstate) {
                                // Completed and error finishes count under preloadKey; skipped
                                // finishes are ignored.
                                if (finishstate == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor;
                                    editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String keyCounter = "philip" + today.replace(dateSeparator, emptyString) + preloadKey;
                                    Long count = prefs.getLong(keyCounter, 0L) + 1;
                                    editor.putLong(keyCounter, count);
                                    String rabbitCounter = "philip" + today.replace(dateSeparator, emptyString) + prefs.getString("rabbit", emptyString);
                                    count = prefs.getLong(rabbitCounter, 0L) + 1;
                                    editor.putLong(rabbitCounter, count);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("points", Context.MODE_PRIVATE);


                                } else if (finishstate == UnityAds.FinishState.SKIPPED) {

                                } else if (finishstate == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor;
                                    editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String keyCounter = "philip" + today.replace(dateSeparator, emptyString) + preloadKey;
                                    Long count = prefs.getLong(keyCounter, 0L) + 1;
                                    editor.putLong(keyCounter, count);
                                    String rabbitCounter = "philip" + today.replace(dateSeparator, emptyString) + prefs.getString("rabbit", emptyString);
                                    count = prefs.getLong(rabbitCounter, 0L) + 1;
                                    editor.putLong(rabbitCounter, count);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("points", Context.MODE_PRIVATE);
                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                System.out.println(s);
                                boolean showErrorLog = prefs.getBoolean("michel", false);
                                if (showErrorLog) {
                                    Toast.makeText(appContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("michel", false));

                    }

                }
            } else {
                // Reached only for an adType matching no network, so a malformed Unity id shows no
                // message here.
                boolean showErrorLog = prefs.getBoolean("michel", false);
                if (showErrorLog) {
                    Toast.makeText(appContext, appContext.getSharedPreferences("points", Context.MODE_PRIVATE).getString("larger", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            // Exceptions are both printed and logged under the "fibre" tag before the optional
            // toast.
            Log.e("fibre", ex.getMessage() + errorSuffix);
            boolean showErrorLog = prefs.getBoolean("michel", false);
            if (showErrorLog) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only when the preloaded ad is ready and requestActivity has the same local class name
     * as the activity that last loaded. Any load through loadAndShow or preload makes loadCount
     * nonzero.
     */
    public static boolean isPreloadReady(Activity requestActivity) {
        // Without a prior load there is no activity to compare against.
        if (currentActivity == null) {
            return false;
        }
        if (requestActivity == null) {
            return false;
        }

        // Switches the shared preferences to the requesting activity before any branch reads them.
        prefs = requestActivity.getSharedPreferences("points", Context.MODE_PRIVATE);

        // Local class names are compared, so another instance of the same activity class still
        // passes.
        if (!currentActivity.getLocalClassName().equals(requestActivity.getLocalClassName())) {
            return false;
        }
        try {
            if (loadCount == 0) {
                return false;
            } else if (adType.equals(admobNetwork)) {

                // Ready only when the preloaded AdMob instance exists and isLoaded reports true.
                if (admobInterstitialSecond == null) {
                    return false;
                } else if (admobInterstitialSecond.isLoaded()) {
                    return true;
                } else {
                    return false;
                }

            } else if (adType.equals(facebookNetwork)) {

                // The Facebook path checks isAdLoaded the same way.
                if (facebookInterstitialSecond == null) {
                    return false;
                } else if (facebookInterstitialSecond.isAdLoaded()) {
                    return true;
                } else {
                    return false;
                }
            } else if (adType.equals(unityNetwork)) {

                // Clears the placement ids kept by loadAndShow. Only preloadPlacementId, set by
                // preload, is checked here.
                unityGameId = "";
                unityPlacementId = "";

                return UnityAds.isReady(preloadPlacementId);
            } else {
                // An adType matching no network falls through to the final return false.
                if (prefs.getBoolean("michel", false)) {
                    Toast.makeText(toastContext, prefs.getString("larger", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Log.e("fibre", ex.getMessage() + errorSuffix);
            boolean showErrorLog = prefs.getBoolean("michel", false);
            if (showErrorLog) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Any exception reports not ready.
            return false;
        }
        return false;
    }

    /**
     * Shows the preloaded ad. The request is recorded under today's "jason" keys before
     * any show, so the count grows even if the ad never appears.
     */
    public static void showPreloaded(Activity requestActivity, final long callbackValue, final String keyValue) {
        // Reads the caller's preferences; showPending later uses this same field.
        prefs = requestActivity.getSharedPreferences("points", Context.MODE_PRIVATE);

        // Makes showPending pick the preload instances rather than the ones from loadAndShow.
        shownAfterLoad = false;
        try {

            // Kept so the resistor launch below uses this activity, while Unity shows still use
            // currentActivity.
            artist.requestActivity = requestActivity;
            toastContext = artist.requestActivity.getApplicationContext();
            // A caller of another activity class gets the "goodies" message and nothing is shown
            // or counted. If no load has run yet, currentActivity is null and the call ends in the
            // catch block.
            if (!currentActivity.getLocalClassName().equals(artist.requestActivity.getLocalClassName())) {
                boolean showErrorLog = prefs.getBoolean("michel", false);
                if (showErrorLog) {
                    Toast.makeText(toastContext, prefs.getString("goodies", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }


            shownKey = keyValue;

            SharedPreferences.Editor editor;
            editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            // For keyValue "home", the key is "jason" plus today's eight digits plus "home",
            // matching what getTodayShows reads.
            String keyCounter = "jason" + today.replace(dateSeparator, emptyString) + keyValue;
            Long count = prefs.getLong(keyCounter, 0L) + 1;
            editor.putLong(keyCounter, count);
            // A second count under the "rabbit" key adds up show requests across all keyValues for
            // the day.
            String rabbitCounter = "jason" + today.replace(dateSeparator, emptyString) + prefs.getString("rabbit", emptyString);
            count = prefs.getLong(rabbitCounter, 0L) + 1;
            editor.putLong(rabbitCounter, count);
            editor.apply();
            prefs = requestActivity.getSharedPreferences("points", Context.MODE_PRIVATE);


            // A nonzero callbackValue routes through resistor, and the ad appears only when
            // onActivityResult later receives RESULT_OK for requestCode. Zero shows the ad at once.
            if (callbackValue != 0) {


                // The intent carries callbackValue as "chandrakanta" and the "cabin" preference
                // string.
                Intent i = new Intent(toastContext, resistor.class);
                i.putExtra("chandrakanta", callbackValue);

                i.putExtra("cabin", prefs.getString("cabin", emptyString));
                // requestCode comes from "ribs" through init and must match the code
                // onActivityResult compares.
                artist.requestActivity.startActivityForResult(i, requestCode); // to get callback we need to use this method
            } else {

                // With zero, the preloaded instance is shown immediately through showPending.
                showPending();
            }

        } catch (Exception ex) {
            Log.e("fibre", ex.getMessage() + errorSuffix);
            boolean showErrorLog = prefs.getBoolean("michel", false);
            if (showErrorLog) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Called when a loadAndShow ad has loaded. It follows showPreloaded's flow but picks the
     * loadAndShow instances and starts resistor from currentActivity.
     */
    public static void showLoaded(Activity activity, final long callbackValue, final String keyValue) {

        // Called from loadAndShow's AdMob onAdLoaded with currentActivity; it does no
        // activity-class check.
        prefs = activity.getSharedPreferences("points", Context.MODE_PRIVATE);
        shownAfterLoad = true;
        try {
            // Show counting matches showPreloaded: one per keyValue and one under the "rabbit"
            // key.
            shownKey = keyValue;

            SharedPreferences.Editor editor;
            editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String keyCounter = "jason" + today.replace(dateSeparator, emptyString) + keyValue;
            Long count = prefs.getLong(keyCounter, 0L) + 1;
            editor.putLong(keyCounter, count);
            String rabbitCounter = "jason" + today.replace(dateSeparator, emptyString) + prefs.getString("rabbit", emptyString);
            count = prefs.getLong(rabbitCounter, 0L) + 1;
            editor.putLong(rabbitCounter, count);
            editor.apply();

            prefs = activity.getSharedPreferences("points", Context.MODE_PRIVATE);

            if (callbackValue != 0) {

                // Copies "shouts" into the "utilizes" preference before resistor opens. showPending
                // later overwrites it with "amnesty".
                prefs.edit().putString("utilizes", prefs.getString("shouts", emptyString)).apply();

                // Built with appContext but started from currentActivity, both set by the last
                // loadAndShow or preload.
                Intent i = new Intent(appContext, resistor.class);
                i.putExtra("chandrakanta", callbackValue);
                i.putExtra("cabin", prefs.getString("cabin", emptyString));
                currentActivity.startActivityForResult(i, requestCode);
            } else {
                // With zero, the loadAndShow instance is shown at once.
                showPending();

            }

        } catch (Exception ex) {
            // Unlike the other methods, the exception is neither printed nor logged; it only
            // toasts when "michel" is true.
            boolean showErrorLog = prefs.getBoolean("michel", false);
            if (showErrorLog) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases the current network's ads. AdMob references are dropped, Facebook ads are
     * destroyed and dropped, and Unity has nothing to release. A null adType returns early.
     */
    public static void releaseAds(Activity activity) {
        // Only the instances of the current adType are released, so switching adType first leaves
        // the other network's ads in place.
        try {
            if (adType == null) {
                return;
            }
            // AdMob interstitials are simply dropped.
            if (adType.equals(admobNetwork)) {
                if (admobInterstitialSecond != null) {
                    admobInterstitialSecond = null;
                }
                if (admobInterstitial != null) {
                    admobInterstitial = null;
                }
            } else if (adType.equals(facebookNetwork)) {
                if (facebookInterstitialSecond != null) {
                    // Facebook ads are destroyed before the reference is cleared.
                    facebookInterstitialSecond.destroy();
                    facebookInterstitialSecond = null;
                }
                if (facebookInterstitial != null) {
                    facebookInterstitial.destroy();
                    facebookInterstitial = null;
                }
            } else if (adType.equals(unityNetwork)) {

            } else {
                // Unmatched adType toasts the "larger" message; prefs must already be set by an
                // earlier call.
                boolean showErrorLog = prefs.getBoolean("michel", false);
                if (showErrorLog) {
                    Toast.makeText(activity, prefs.getString("larger", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Log.e("fibre", ex.getMessage());
            boolean showErrorLog = prefs.getBoolean("michel", false);
            if (showErrorLog) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Must be called from onActivityResult. Only RESULT_OK for requestCode shows the ad, so a
     * cancelled or unrelated result shows nothing.
     */
    static void onActivityResult(int requestCodeRet, int resultCode, Intent data) {
        // Both conditions are needed; other request codes belong to the host activity's own flows.
        if (requestCodeRet == requestCode && resultCode == Activity.RESULT_OK) {
            showPending();
        }
    }

    /**
     * Shows whichever instance the last showPreloaded or showLoaded call picked through shownAfterLoad,
     * writing "amnesty" to "utilizes" just before. A null instance shows nothing.
     */
    static void showPending() {
        try {
            // Read once before branching, from whichever preferences the last caller set.
            String storedValue = prefs.getString("amnesty", emptyString);
            if (adType.equals(admobNetwork)) {
                // AdMob and Facebook show only if the chosen instance exists; they do not check
                // that it finished loading.
                if (shownAfterLoad) {

                    if (admobInterstitial != null) {
                        prefs.edit().putString("utilizes", storedValue).apply();
                        admobInterstitial.show();
                    }
                } else {

                    if (admobInterstitialSecond != null) {
                        prefs.edit().putString("utilizes", storedValue).apply();
                        admobInterstitialSecond.show();
                    }
                }
            } else if (adType.equals(facebookNetwork)) {
                if (shownAfterLoad) {

                    if (facebookInterstitial != null) {
                        prefs.edit().putString("utilizes", storedValue).apply();
                        facebookInterstitial.show();
                    }
                } else {

                    if (facebookInterstitialSecond != null) {
                        prefs.edit().putString("utilizes", storedValue).apply();
                        facebookInterstitialSecond.show();
                    }
                }
            } else if (adType.equals(unityNetwork)) {
                // Unity shows by placement id with no readiness check; the id comes from
                // loadAndShow or preload depending on shownAfterLoad.
                if (shownAfterLoad) {
                    prefs.edit().putString("utilizes", storedValue).apply();
                    UnityAds.show(currentActivity, unityPlacementId);

                } else {
                    prefs.edit().putString("utilizes", storedValue).apply();
                    UnityAds.show(currentActivity, preloadPlacementId);
                }

            } else {
                // Any other adType only produces the optional "larger" toast.
                boolean showErrorLog = prefs.getBoolean("michel", false);
                if (showErrorLog) {
                    Toast.makeText(toastContext, prefs.getString("larger", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Failures are logged under the "fibre" tag and toasted through toastContext when
            // "michel" is true.
            Log.e("fibre", ex.getMessage());
            boolean showErrorLog = prefs.getBoolean("michel", false);
            if (showErrorLog) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }



}
