/*
 * Two smoke runs: the launcher activity named in the manifest, with the threads its startup
 * creates joined, and the game-center screen, with logs printed.
 */
package com.dravorio.saga;

import android.app.Activity;
import android.content.Intent;

import com.brirarix.gamecenter.digg.PromotionServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the programs under Robolectric, the Android host here; left out of the suite by its name (see README). */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Before
    public void logToStandardOutput() {
        // Sends Log output to standard output so a run shows it.
        ShadowLog.stream = System.out;
    }

    @Test
    public void game() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // getLaunchIntentForPackage gives null when there is no launcher entry, which would fail
        // here.
        System.out.println("launcher activity: " + launch.getComponent().getClassName());
        // asSubclass throws ClassCastException if the named class isn't an Activity.
        Class<? extends Activity> game = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        PromotionServer.runAndJoin(() -> Robolectric.buildActivity(game, launch).setup());
    }

    @Test
    public void gameCenter() {
        Robolectric.buildActivity(com.brirarix.gamecenter.MainActivity.class).setup();
    }
}
