/*
 * Wraps three Google Mobile Ads formats held in static fields: a banner laid over the activity's
 * content, an interstitial and a rewarded video. The setup methods must run before the show
 * methods. The show methods return whether an ad was ready, so a caller can fall back to the other
 * format. Each full-screen ad requests a new ad after it closes or fails to load, so one setup
 * call keeps supplying ads for later shows.
 */
package com.dravorio.saga;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobUtils {

	public static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	public static final String ADMOB_SPOT_ID = "YOUR_ADMOB_SPOT_ID";
	public static final String ADMOB_REWARD_ID = "YOUR_ADMOB_REWARD_ID";
	private static AdView adView;
	private static InterstitialAd interstitial;
	private static RewardedVideoAd mRewardedVideoAd;
	
	/**
	 * addContentView adds the banner on top of the existing content instead of replacing it.
	 * MATCH_PARENT width with WRAP_CONTENT height lets the smart banner choose its own height.
	 * Calling this again creates another view, and adView keeps only the newest one.
	 */
	public static void initAdmob(Activity pActivity,boolean isBottom) {
		adView = new AdView(pActivity);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(ADMOB_BANNER_ID);
		
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// When isBottom is false the params keep the default gravity, so the banner sits along the
		// top.
		if(isBottom){
			frameLayoutParams.bottomMargin=0;
			frameLayoutParams.gravity=(Gravity.BOTTOM);
		}
		pActivity.addContentView(adView, frameLayoutParams);
		adView.loadAd(new AdRequest.Builder()
				.build());
	}

	public static void setupSpotAd(Activity pActivity) {
		interstitial = new InterstitialAd(pActivity);
		interstitial.setAdUnitId(ADMOB_SPOT_ID);
		interstitial.loadAd(new AdRequest.Builder().build());
		// Both callbacks request a fresh ad, so a closed interstitial is replaced at once. A load
		// that keeps failing keeps retrying.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				interstitial.loadAd(new AdRequest.Builder().build());
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				interstitial.loadAd(new AdRequest.Builder().build());
			}
		});
	}
	
	public static void setupRewardVideo(Activity pActivity) {
		// The rewarded video object is a shared instance taken from MobileAds. Unlike the
		// interstitial, its ad unit id is passed to every loadAd call.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(pActivity);
		mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, new AdRequest.Builder().build());
		
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

	            @Override
	            public void onRewarded(RewardItem reward) {
	            	// Do nothing
	            }

	            @Override
	            public void onRewardedVideoAdLeftApplication() {
	            	// Do nothing
	            }

	            @Override
	            public void onRewardedVideoAdClosed() {
	            	// Reloading after a close keeps a video ready for the next showRewardVideo
	            	// call.
	            	if(mRewardedVideoAd != null){
		            	mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, new AdRequest.Builder().build());
	            	}
	            }
	            
	            @Override
	            public void onRewardedVideoAdFailedToLoad(int errorCode) {
	            	if(mRewardedVideoAd != null){
		            	mRewardedVideoAd.loadAd(ADMOB_REWARD_ID, new AdRequest.Builder().build());
	            	}
	            }

	            @Override
	            public void onRewardedVideoAdLoaded() {
	            	// Do nothing
	            }

	            @Override
	            public void onRewardedVideoAdOpened() {
	            	// Do nothing
	            }

	            @Override
	            public void onRewardedVideoStarted() {
	            	// Do nothing
	            }
	       });
	}
	
	public static boolean showRewardVideo() {
        // isLoaded prevents showing before a load finishes. A false result makes
        // AdUtils.showSpotAd try the interstitial instead.
        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
            return true;
        }else{
        	return false;
        }
	}
	
	public static boolean showSpotAd() {
        if (interstitial != null && interstitial.isLoaded()) {
        	interstitial.show();
            return true;
        }else{
        	return false;
        }
	}
	
	/**
	 * GONE also releases the banner's layout space. The method needs the adView created by
	 * initAdmob.
	 */
	public static void setAdViewVisibility(boolean flag) {
		if (flag) {
            adView.setVisibility(View.VISIBLE);
            adView.invalidate();
        } else {
            adView.setVisibility(View.GONE);
        }
	}
	
	public static AdView getAdView() {
		return adView;
	}
	
	/**
	 * Only the banner is destroyed here; the interstitial and rewarded video fields stay as they
	 * are.
	 */
	public static void destroy() {
		if (adView != null) {
            adView.destroy();
        }
	}
}
