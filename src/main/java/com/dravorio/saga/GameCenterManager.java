/*
 * Translates the game's numeric type ids into GameCenterUtils calls that submit leaderboard
 * scores, unlock achievements or open those screens. A lazily created singleton keeps one flag so
 * that GameCenterUtils.init runs only once. Every public method calls init first, so callers need
 * no separate setup step. Ids 1 to 3 select leaderboards and ids 4 to 22 select achievements. Any
 * other id falls through its switch and does nothing.
 */
package com.dravorio.saga;

import android.app.Activity;

import com.brirarix.gamecenter.GameCenterUtils;

public class GameCenterManager {
	
	private static GameCenterManager instance = null;
	/**
	 * This flag is set only after GameCenterUtils.init returns. If that call throws, the flag
	 * stays false and the next method call tries again.
	 */
	private boolean isInit = false;
	
	// 积分类型排行榜
	private static final int PUZZLE_STAR_TYPE_ID = 1;
	private static final int PUZZLE_SCORE_TYPE_ID = 2;
	private static final int ARCADE_SCORE_TYPE_ID = 3;

	// 成就类型
	private static final int PA_COMPLETED_TYPE_ID = 4;
	/**
	 * The declarations are not in numeric order: the all-star ids 7 to 9 sit between the completed
	 * ids 4 to 6. The switch in unlockAchievement matches on the values, so this order has no
	 * effect.
	 */
	private static final int PA_ALLSTAR_TYPE_ID = 7;
	private static final int PB_COMPLETED_TYPE_ID = 5;
	private static final int PB_ALLSTAR_TYPE_ID = 8;
	private static final int PC_COMPLETED_TYPE_ID = 6;
	private static final int PC_ALLSTAR_TYPE_ID = 9;
	private static final int P_50STAR_TYPE_ID = 10;
	private static final int P_150STAR_TYPE_ID = 11;
	private static final int P_250STAR_TYPE_ID = 12;
	private static final int A_5LEVEL_TYPE_ID = 13;
	private static final int A_10LEVEL_TYPE_ID = 14;
	private static final int A_15LEVEL_TYPE_ID = 15;
	private static final int A_20LEVEL_TYPE_ID = 16;
	private static final int C_1000_TYPE_ID = 17;
	private static final int C_10000_TYPE_ID = 18;
	private static final int C_100000_TYPE_ID = 19;
	private static final int P_100_TYPE_ID = 20;
	private static final int P_1000_TYPE_ID = 21;
	private static final int P_5000_TYPE_ID = 22;
	
	private GameCenterManager(){}
	
	/**
	 * This accessor is not synchronized. The MainActivity callers reach it only through
	 * runOnUiThread, so every access from there happens on the UI thread.
	 */
	public static GameCenterManager getInstance() {
		if(instance == null)
			instance = new GameCenterManager();
		return instance;
	}
	
	public void init(Activity activity) {
		if(!isInit) {
			GameCenterUtils.init(activity, "YOUR_APP_ID", "YOUR_APP_SECRET",null);
			isInit = true;
		}
	}
	
	/**
	 * The score becomes its decimal string through score+"", so 1500 is sent as "1500" with the
	 * leaderboard key chosen by typeId. An achievement id passed here is ignored.
	 */
	public void submitScore(Activity activity, int typeId, int score) {
		init(activity);
		switch(typeId) {
		case PUZZLE_STAR_TYPE_ID:
			GameCenterUtils.submit(activity, score+"","11523");
			break;
		case PUZZLE_SCORE_TYPE_ID:
			GameCenterUtils.submit(activity, score+"","11525");
			break;
		case ARCADE_SCORE_TYPE_ID:
			GameCenterUtils.submit(activity, score+"","11549");
			break;
		}
	}
	
	/**
	 * Each achievement type id maps to one fixed key string. Unknown ids, including the
	 * leaderboard ids 1 to 3, do nothing.
	 */
	public void unlockAchievement(Activity activity, int typeId) {
		init(activity);
		switch(typeId) {
		case PA_COMPLETED_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16037");
			break;
		case PB_COMPLETED_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16039");
			break;
		case PC_COMPLETED_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16041");
			break;
		case PA_ALLSTAR_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16043");
			break;
		case PB_ALLSTAR_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16045");
			break;
		case PC_ALLSTAR_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16047");
			break;
		case P_50STAR_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16081");
			break;
		case P_150STAR_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16083");
			break;
		case P_250STAR_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16085");
			break;
		case A_5LEVEL_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16087");
			break;
		case A_10LEVEL_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16089");
			break;
		case A_15LEVEL_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16091");
			break;
		case A_20LEVEL_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16093");
			break;
		case C_1000_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16095");
			break;
		case C_10000_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16097");
			break;
		case C_100000_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16098");
			break;
		case P_100_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16101");
			break;
		case P_1000_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16103");
			break;
		case P_5000_TYPE_ID:
			GameCenterUtils.unlockAchievement(activity,"16105");
			break;
		}
	}
	
	/**
	 * init runs first because this can be the first call, made before any score has been
	 * submitted.
	 */
	public void openLeaderboard(Activity activity) {
		init(activity);
		GameCenterUtils.openLeaderboards(activity);
	}
	
	public void openAchievement(Activity activity) {
		init(activity);
		GameCenterUtils.openAchievementActivity(activity);
	}
}
