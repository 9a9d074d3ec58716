// Stand-in for Google Mobile Ads (AdMob), which can't be had here: what an interstitial reports.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
