// Stand-in for Google Mobile Ads (AdMob), which can't be had here: a banner's size.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
