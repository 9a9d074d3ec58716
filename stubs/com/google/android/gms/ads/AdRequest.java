// Stand-in for Google Mobile Ads (AdMob), which can't be had here: an ad request.
// A load fills at once; a test may switch filling off, and a load then stays empty and calls no listener.
package com.google.android.gms.ads;

public final class AdRequest {

    public static boolean fill = true;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
