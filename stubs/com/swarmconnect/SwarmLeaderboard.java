// Stand-in for the Swarm game service (com.swarmconnect), which no registry serves:
// it keeps and logs the scores submitted to each leaderboard.
package com.swarmconnect;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwarmLeaderboard {

    public static final Map<Integer, List<Float>> scores = new HashMap<Integer, List<Float>>();

    public static void submitScore(int leaderboardId, float score) {
        if (!scores.containsKey(leaderboardId)) {
            scores.put(leaderboardId, new ArrayList<Float>());
        }
        scores.get(leaderboardId).add(score);
        Log.i("Swarm", "leaderboard " + leaderboardId + " score " + score);
    }
}
