package com.dravorio.saga;

import android.app.Activity;

public class AdUtils {

	private static int times = 1;

	public static void init(Activity pActivity,boolean isBottom) {
			AdmobUtils.initAdmob(pActivity,false);
			AdmobUtils.setupSpotAd(pActivity);
			AdmobUtils.setupRewardVideo(pActivity);
	}
	
	// Alternates between reward video and interstitial, falling back to the other if one can't be shown
	public static void showSpotAd() {
			// Incremented before the parity test, so the first call (times becomes 2) tries the
			// reward video first, the second the interstitial.
			times++;
			if(times%2==0){
				boolean isShowReward = AdmobUtils.showRewardVideo();
				if(!isShowReward)AdmobUtils.showSpotAd();
			}else{
				boolean isShowSpot = AdmobUtils.showSpotAd();
				if(!isShowSpot)AdmobUtils.showRewardVideo();
			}
	}
	
	public static void showRewardVideo() {
			AdmobUtils.showRewardVideo();
	}
	
	public static void destroy() {
			AdmobUtils.destroy();
	}
	
}
