/*
 * Connects AdMost interstitial and rewarded ads to the native game code. The constructor stores
 * the activity and initialises the SDK with a consent flag read from the game's stored settings.
 * It then creates one ad object per zone, each with a listener that forwards SDK callbacks to
 * matching native methods, and starts loading both. The static availability and show methods work
 * on the shared static ad fields, so before any instance exists they return false or return early.
 * After each dismissal, refreshAd(false) is called again so the next ad starts loading.
 */
package org.cocos2dx.cpp;

import admost.sdk.AdMostInterstitial;
import admost.sdk.base.AdMost;
import admost.sdk.base.AdMostConfiguration;
import admost.sdk.listener.AdMostAdListener;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AdMostAdsManager {

    private final static String ADMOST_ID = "YOUR_ADMOST_APP_ID";
    private final static String INTERSTITIAL_ZONE_ID = "YOUR_INTERSTITIAL_ZONE_ID";
    private final static String REWARDED_ZONE_ID = "YOUR_REWARDED_ZONE_ID";

    /**
     * These statics are reassigned on every construction, so the static methods always act on the
     * ads of the most recently built instance; both stay null until a constructor runs.
     */
    static AdMostInterstitial INTERSTITIAL;
    static AdMostInterstitial VIDEO;
    /**
     * Used only to post show calls onto the activity's UI thread.
     */
    static Activity appActivity;

    static {
        // Loads the native library that backs the native callback methods at the end of this
        // class, before any listener can call them.
        try {
            System.loadLibrary("MyGame");
        } catch (Exception ex) {
        }
    }

    AdMostAdsManager(Activity activity)
    {
        appActivity = activity;

        AdMostConfiguration.Builder builder = new AdMostConfiguration.Builder(activity, ADMOST_ID);
        builder.setSubjectToGDPR(true);

        // Only an exact stored value of 1 grants consent; the -1 default and any other value lead
        // to setUserConsent(false).
        int isPrivPolicyAccepted = Cocos2dxHelper.getIntegerForKey("PRIVACY_POLICY_ACCEPTED", -1); // -1 => not stored yet, 1 => accepted
        if(isPrivPolicyAccepted == 1)
        {
            builder.setUserConsent(true);
        }
        else
        {
            builder.setUserConsent(false);
        }

        // The SDK is initialised here, ahead of creating and loading the two ad objects below.
        AdMost.getInstance().init(builder.build());

        INTERSTITIAL = new AdMostInterstitial(activity, INTERSTITIAL_ZONE_ID, new AdMostAdListener() {

            @Override
            public void onStatusChanged(int i) {

            }

            @Override
            public void onReady(String networkName, int count) {
                interstitialOnReady(networkName);
            }

            @Override
            public void onFail(int errorCode) {
                interstitialOnFail(errorCode);
            }

            @Override
            public void onShown(String networkName) {
                interstitialOnShow(networkName);
            }

            @Override
            public void onDismiss(String networkName) {
                // The next load starts before the game is told about the dismissal, so an ad may
                // already be on its way when the game reacts.
                INTERSTITIAL.refreshAd(false);
                interstitialOnDismiss(networkName);
            }

            @Override
            public void onComplete(String networkName) {
                interstitialOnComplete(networkName);
            }

            @Override
            public void onClicked(String networkName) {
                interstitialOnClick(networkName);
            }
        });

        VIDEO = new AdMostInterstitial(activity, REWARDED_ZONE_ID, new AdMostAdListener() {

            @Override
            public void onStatusChanged(int i) {

            }

            @Override
            public void onReady(String networkName, int count) {
                rewardedOnReady(networkName);
            }

            @Override
            public void onFail(int errorCode) {
                rewardedOnFail(errorCode);
            }

            @Override
            public void onShown(String networkName) {
                rewardedOnShow(networkName);
            }

            @Override
            public void onDismiss(String networkName) {
                VIDEO.refreshAd(false);
                rewardedOnDismiss(networkName);
            }

            @Override
            public void onComplete(String networkName) {
                // Each completion reports a reward count of exactly 1, always before
                // rewardedOnComplete.
                rewardedOnReward(1);
                rewardedOnComplete(networkName);
            }

            @Override
            public void onClicked(String networkName) {
            }
        });

        // Starts the first load for both zones, so the availability checks can become true without
        // any show call.
        INTERSTITIAL.refreshAd(false);
        VIDEO.refreshAd(false);
    }

    /**
     * Returns false before the constructor has run, and whenever the ad is not yet loaded.
     */
    public static boolean isInterstitialAdAvailable()
    {
        if(INTERSTITIAL != null && INTERSTITIAL.isLoaded())
        {
            return true;
        }

        return false;
    }

    public static boolean isRewardedAdAvailable()
    {
        if(VIDEO != null && VIDEO.isLoaded())
        {
            return true;
        }

        return false;
    }

    public static void showInterstitialAd()
    {
        if(INTERSTITIAL == null) return;

        if(INTERSTITIAL.isLoaded())
        {
            // Posted to the UI thread, so callers on other threads can use this method.
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    INTERSTITIAL.show();
                }
            });
        }
        else
        {
            // When no ad is ready, this call shows nothing and only starts a load if none is
            // already running, so repeated calls do not stack up requests.
            if(!INTERSTITIAL.isLoading())
            {
                INTERSTITIAL.refreshAd(false);
            }
        }
    }

    public static void showRewardedAd()
    {
        // Mirrors showInterstitialAd for the rewarded zone: show on the UI thread if loaded,
        // otherwise start a load unless one is in progress.
        if(VIDEO == null) return;

        if(VIDEO.isLoaded())
        {
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VIDEO.show();
                }
            });
        }
        else
        {
            if(!VIDEO.isLoading())
            {
                VIDEO.refreshAd(false);
            }
        }
    }

    /**
     * Native callbacks that receive the network name or SDK error code straight from the listeners
     * above.
     */
    public static native void interstitialOnReady(String obj);
    public static native void interstitialOnFail(int code);
    public static native void interstitialOnShow(String obj);
    public static native void interstitialOnDismiss(String code);
    public static native void interstitialOnComplete(String obj);
    public static native void interstitialOnClick(String code);

    public static native void rewardedOnReady(String obj);
    public static native void rewardedOnFail(int code);
    public static native void rewardedOnShow(String obj);
    public static native void rewardedOnDismiss(String code);
    /**
     * This class only ever passes 1 as count.
     */
    public static native void rewardedOnReward(int count);
    public static native void rewardedOnComplete(String obj);
}
