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
    private static final Set<String> readyPlacements = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    /** A placement is ready once an initialize after it was first asked about has finished. */
    public static boolean isReady(String placementId) {
        askedPlacements.add(placementId);
        return readyPlacements.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        // Readiness comes from prior isReady calls, not from fetched ads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String placement : askedPlacements) {
                    if (!placement.isEmpty() && readyPlacements.add(placement)) {
                        listener.onUnityAdsReady(placement);
                    }
                }
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        if (readyPlacements.contains(placementId)) {
            // No ad plays: start and COMPLETED are reported at once, never SKIPPED or ERROR.
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
