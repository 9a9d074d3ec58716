// Stand-in for Google Mobile Ads (AdMob), which can't be had here: the reward a video gives.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
