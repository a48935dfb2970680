// Stand-in for unity-ads (not served here): initializing always succeeds; no ad service is reached.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    private static final Set<String> askedPlacements = new LinkedHashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public static boolean isReady(String placementId) {
        askedPlacements.add(placementId);
        return initialized && !placementId.isEmpty();
    }

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                for (String placement : askedPlacements.toArray(new String[0])) {
                    if (!placement.isEmpty()) {
                        listener.onUnityAdsReady(placement);
                    }
                }
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        if (initialized) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
