// Stand-in for Google Mobile Ads (AdMob), which can't be had here: the reward video.
// show() counts the showing, empties the ad and reports it closed, as when the player closes it.
package com.google.android.gms.ads.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    public static int shown;

    private String adUnitId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        loaded = AdRequest.fill;
        Log.i("RewardedVideoAd", adUnitId + (loaded ? " loaded" : " left empty"));
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Counts even when not loaded; the real video shows nothing then.
     */
    public void show() {
        shown++;
        loaded = false;
        Log.i("RewardedVideoAd", adUnitId + " shown");
        if (listener != null) {
            listener.onRewardedVideoAdClosed();
        }
    }
}
