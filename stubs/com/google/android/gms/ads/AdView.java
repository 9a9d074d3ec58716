// Stand-in for Google Mobile Ads (AdMob), which can't be had here: the banner, an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public boolean loaded;
    public boolean destroyed;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here, while the real AdView needs a size before loadAd.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = AdRequest.fill;
        Log.i("AdView", adUnitId + (loaded ? " loaded" : " left empty"));
    }

    public void destroy() {
        destroyed = true;
        Log.i("AdView", adUnitId + " destroyed");
    }
}
