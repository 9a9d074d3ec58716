// Stand-in for Google Mobile Ads (AdMob), which can't be had here: a full-screen ad.
// show() counts the showing, empties the ad and reports it closed, as when the player closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    public static int shown;

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = AdRequest.fill;
        Log.i("InterstitialAd", adUnitId + (loaded ? " loaded" : " left empty"));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Counts even when not loaded; the real ad shows nothing then.
     */
    public void show() {
        shown++;
        loaded = false;
        Log.i("InterstitialAd", adUnitId + " shown");
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
