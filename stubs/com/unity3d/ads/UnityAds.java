// Stand-in for Unity Ads: no network here, so initialising fails and no ad is ever ready.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public static IUnityAdsListener listener;

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, SHOW_ERROR }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, Boolean testMode) {
        listener = adsListener;
        // Fails at once every time; Unity Ads initialises in the background.
        listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No ad network is available.");
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
        if (listener != null) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "No ad is ready for placement " + placementId + ".");
        }
    }
}
