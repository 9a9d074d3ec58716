// Stand-in for the Swarm game service (com.swarmconnect), which no registry serves:
// it keeps and logs how it was set up and which screen was asked for.
package com.swarmconnect;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Swarm {

    public static final List<String> inits = new ArrayList<String>();
    public static String screen;

    public static void init(Activity activity, String appId, String appKey, SwarmLoginListener loginListener) {
        inits.add(appId + ":" + appKey);
        Log.i("Swarm", "init " + appId + " for " + activity.getClass().getName());
    }

    public static void showLeaderboards() {
        show("leaderboards");
    }

    public static void showAchievements() {
        show("achievements");
    }

    private static void show(String name) {
        screen = name;
        Log.i("Swarm", "show " + name);
    }
}
