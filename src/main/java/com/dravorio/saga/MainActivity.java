/*
 * Hosts the Cocos2d-x game and loads its native library. On creation it sets up ads, records an
 * event with StatService and starts DiggAPI. The static methods are entry points that use the
 * activity saved in onCreate and post their work to the UI thread. There, calls to
 * GameCenterManager, AdmobUtils or DiggAPI run inside a try/catch that only prints the stack
 * trace. Most of these methods do nothing until an activity has been created.
 */
package com.dravorio.saga;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.brirarix.gamecenter.digg.DiggAPI;
import com.tencent.stat.StatService;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity {

	/**
	 * Set in onCreate and never cleared, so the static methods always use the most recently
	 * created instance.
	 */
	private static Activity activity;

	static {
		// Loads the native library named game when the class is first initialised, before any
		// onCreate runs.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// AdUtils.init passes false to initAdmob whatever this flag is, so the banner always sits
		// at the top.
		AdUtils.init(activity, false);

		StatService.trackCustomEvent(this, "onCreate", "");
		DiggAPI.startDiggApp(getApplicationContext());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// StatService.onResume here is paired with StatService.onPause in onPause.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	// Reads "PlatformVersion" from the application meta-data; 2 if it can't be read
	public static int getPlatformVersion(int retValue) {
		// A missing key returns getInt's default of 1. The starting 2 is returned only when an
		// exception occurs first, for example when activity is unset or the meta-data bundle is
		// null.
		int platformVersion = 2;
		try {
			ApplicationInfo appi = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);
			platformVersion = appi.metaData.getInt("PlatformVersion", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return platformVersion;
	}	

	/**
	 * Posting to the UI thread runs GameCenterManager there whichever thread calls this. typeId
	 * and score are final so the Runnable can capture them.
	 */
	public static void submitScore(final int typeId, final int score) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Log.e("submitScore", "type:" + typeId +" score:"+ score);
						GameCenterManager.getInstance().submitScore(activity, typeId, score);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}


	/**
	 * Like submitScore, this only posts to the UI thread; GameCenterManager picks the achievement
	 * key from typeId.
	 */
	public static void unlockAchievement(final int typeId) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Log.e("unlockAchievement", "type:" + typeId);
						GameCenterManager.getInstance().unlockAchievement(activity, typeId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	public static void openAchievement() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GameCenterManager.getInstance().openAchievement(activity);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	public static void openLeaderboard() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GameCenterManager.getInstance().openLeaderboard(activity);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Opens DiggAPI's board on the UI thread, using the saved activity as its context.
	 */
	public static void doMoreGames() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						DiggAPI.openMoreBoard(activity);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Only logs the score on the UI thread; no share request is made.
	 */
	public static void shareWeibo(final int score) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Log.e("shareScore", " score:" + score);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Always returns false, so no level is unlocked through this method.
	 */
	public static boolean isUnlockAllLevel() {
		return false;
	}
	
	/**
	 * Hides the banner through AdmobUtils with GONE, which also frees its layout space.
	 */
	public static void closeAdView() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						AdmobUtils.setAdViewVisibility(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	@Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Volume keys adjust STREAM_MUSIC directly and count as handled, so the parent class never
        // receives them. FLAG_SHOW_UI shows the volume panel and FLAG_PLAY_SOUND plays a feedback
        // tone.
        boolean handled = true;
        final AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    break;
                default:
                    // Every other key goes to Cocos2dxActivity's own handling, and its result is
                    // returned.
                    handled = super.onKeyDown(keyCode, event);
                    break;
        }
        return handled;
    }
    
	/**
	 * Runs AdUtils.showSpotAd on the UI thread; that method alternates between the rewarded video
	 * and the interstitial.
	 */
	public static void showSpotAd() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdUtils.showSpotAd();
			}
		});
	}
}
