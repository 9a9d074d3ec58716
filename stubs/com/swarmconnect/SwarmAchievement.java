// Stand-in for the Swarm game service (com.swarmconnect), which no registry serves:
// it keeps and logs the unlocked achievements.
package com.swarmconnect;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SwarmAchievement {

    public static final List<Integer> unlocked = new ArrayList<Integer>();

    public static void unlock(int achievementId) {
        unlocked.add(achievementId);
        Log.i("Swarm", "achievement " + achievementId + " unlocked");
    }
}
