/*
 * Robolectric tests that click the game-center screen's buttons and check what reached the
 * recording game-service classes: setup keys, the requested screen, submitted scores and unlocked
 * achievements. Each test clears that static state first and then builds a fresh activity, so the
 * activity's own setup call is the only init recorded.
 */
package com.brirarix.gamecenter;

import android.widget.EditText;

import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmLeaderboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        Swarm.inits.clear();
        Swarm.screen = null;
        SwarmLeaderboard.scores.clear();
        SwarmAchievement.unlocked.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startSetsUpTheGameService() {
        assertEquals(Collections.singletonList("YOUR_APP_ID:YOUR_APP_SECRET_KEY"), Swarm.inits);
    }

    @Test
    public void leaderboardsButtonOpensTheLeaderboards() {
        activity.findViewById(R.id.gamecenter_button1).performClick();
        assertEquals("leaderboards", Swarm.screen);
    }

    @Test
    public void achievementsButtonOpensTheAchievements() {
        activity.findViewById(R.id.gamecenter_button2).performClick();
        assertEquals("achievements", Swarm.screen);
    }

    @Test
    public void submitSendsTheScoreAndUnlocksAtOneHundred() {
        EditText score = activity.findViewById(R.id.gamecenter_editText1);
        // This click comes while the field is still empty and must send nothing, which the
        // two-entry score list below confirms.
        activity.findViewById(R.id.gamecenter_button3).performClick();
        score.setText("99.5");
        activity.findViewById(R.id.gamecenter_button3).performClick();
        // Submitting 99.5 unlocks nothing; only the 100 below does.
        assertTrue(SwarmAchievement.unlocked.isEmpty());
        score.setText("100");
        activity.findViewById(R.id.gamecenter_button3).performClick();
        assertEquals(Arrays.asList(99.5f, 100f), SwarmLeaderboard.scores.get(1351));
        // The 100 submission unlocks achievement 2341, and only once.
        assertEquals(Collections.singletonList(2341), SwarmAchievement.unlocked);
    }
}
