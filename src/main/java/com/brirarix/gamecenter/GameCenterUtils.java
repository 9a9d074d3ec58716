/*
 * Static wrappers that pass game-service calls straight to Swarm: setup, the leaderboard and
 * achievement screens, score submission and achievement unlocks.
 */
package com.brirarix.gamecenter;

import android.app.Activity;

import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmLeaderboard;
import com.swarmconnect.SwarmLoginListener;

public class GameCenterUtils {

	public static void init(Activity activity, String appId, String appKey,
			SwarmLoginListener loginListener) {
		Swarm.init(activity, appId, appKey, loginListener);
	}

	public static void openLeaderboards(Activity activity) {
		Swarm.showLeaderboards();
	}

	public static void openAchievementActivity(Activity activity) {
		Swarm.showAchievements();
	}

	public static void submit(Activity activity, String score,
			String leaderboardId) {
		// Both strings are parsed here, so a blank or non-numeric value throws
		// NumberFormatException and nothing is sent; score "99.5" with id "1351" submits 99.5f to
		// leaderboard 1351.
		SwarmLeaderboard.submitScore(Integer.parseInt(leaderboardId),
				Float.parseFloat(score));
	}

	public static void unlockAchievement(Activity activity, String achievementId) {
		SwarmAchievement.unlock(Integer.parseInt(achievementId));
	}
}
