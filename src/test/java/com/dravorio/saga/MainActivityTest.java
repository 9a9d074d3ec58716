/*
 * Robolectric tests of the game activity's static entry points: ads, stats session events, score
 * and achievement routing to the game service, the promotion board, platform version, volume keys
 * and logging. Setup clears the recording classes' static state and starts a PromotionServer
 * answering "no". It builds the activity inside runAndJoin, so the startup fetch has finished
 * before any test runs. Several tests idle the main looper before checking a static call's effect.
 */
package com.dravorio.saga;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.brirarix.gamecenter.digg.DiggAPI;
import com.brirarix.gamecenter.digg.DiggActivity;
import com.brirarix.gamecenter.digg.DiggConstant;
import com.brirarix.gamecenter.digg.DiggInfo;
import com.brirarix.gamecenter.digg.PromotionServer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmLeaderboard;
import com.tencent.stat.StatService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private PromotionServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Ads fill by default; one test switches filling off.
        AdRequest.fill = true;
        StatService.events.clear();
        SwarmLeaderboard.scores.clear();
        SwarmAchievement.unlocked.clear();
        Swarm.screen = null;
        server = new PromotionServer(PromotionServer.json("no", 0, "com.example.puzzle", "0"));
        // The controller is kept so a test can drive pause and resume later.
        PromotionServer.runAndJoin(() -> controller = Robolectric.buildActivity(MainActivity.class).setup());
        activity = controller.get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheBannerLoadsTheAdsAndStartsTheFetch() {
        assertNotNull(AdmobUtils.getAdView().getParent());
        assertTrue(AdmobUtils.getAdView().loaded);
        assertTrue(AdmobUtils.showSpotAd());
        assertTrue(AdmobUtils.showRewardVideo());
        assertEquals("onCreate", StatService.events.get(0));
        assertEquals(1, server.jsonRequests.get());
        // A "no" answer still stores the fetched item, which doMoreGames uses later.
        assertEquals("com.example.puzzle", DiggAPI.diggAppItem.gamePackage);
    }

    @Test
    public void pauseAndResumeReachTheStatSession() {
        controller.pause().resume();
        // onCreate and onResume come from setup, followed by one more pause and resume.
        assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onResume"), StatService.events);
    }

    @Test
    public void submitScoreReachesTheLeaderboardOfItsType() {
        // Type 1 goes to leaderboard 11523, and the int score arrives as 120f.
        MainActivity.submitScore(1, 120);
        idle();
        assertEquals(Collections.singletonList(120f), SwarmLeaderboard.scores.get(11523));
    }

    @Test
    public void scoreTypesMapToTheirLeaderboardsAndOthersSendNothing() {
        // Types 0 to 4 submit the scores 0, 10, 20, 30 and 40.
        for (int type = 0; type <= 4; type++) {
            MainActivity.submitScore(type, type * 10);
        }
        idle();
        // Only three leaderboards receive anything, so two types send nothing; 11549 holding 30
        // ties it to type 3.
        assertEquals(new HashSet<Integer>(Arrays.asList(11523, 11525, 11549)), SwarmLeaderboard.scores.keySet());
        assertEquals(Collections.singletonList(30f), SwarmLeaderboard.scores.get(11549));
        // Expects exactly one recorded init with this app id and key.
        assertEquals(1, Collections.frequency(Swarm.inits, "YOUR_APP_ID:YOUR_APP_SECRET"));
    }

    @Test
    public void unlockAchievementMapsTypesFourToTwentyTwo() {
        for (int type = 3; type <= 23; type++) {
            MainActivity.unlockAchievement(type);
        }
        idle();
        // Twenty-one calls (types 3 to 23) give 19 unlocks: types 4 to 22 each unlock one, the
        // first 16037 and the nineteenth 16105.
        assertEquals(19, SwarmAchievement.unlocked.size());
        assertEquals(16037, (int) SwarmAchievement.unlocked.get(0));
        assertEquals(16105, (int) SwarmAchievement.unlocked.get(18));
    }

    @Test
    public void openLeaderboardAsksForTheLeaderboardsScreen() {
        MainActivity.openLeaderboard();
        idle();
        assertEquals("leaderboards", Swarm.screen);
    }

    @Test
    public void openAchievementAsksForTheAchievementsScreen() {
        MainActivity.openAchievement();
        idle();
        assertEquals("achievements", Swarm.screen);
    }

    @Test
    public void doMoreGamesOpensTheBoardForTheFetchedGame() {
        MainActivity.doMoreGames();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiggActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.puzzle", ((DiggInfo) started.getSerializableExtra("digg")).gamePackage);
        // The lookup defaults to true, so false here means the extra was set to false.
        assertFalse(started.getBooleanExtra(DiggConstant.IS_AUTO_CLOSE_KEY, true));

        // Without a fetched item, doMoreGames starts nothing.
        DiggAPI.diggAppItem = null;
        MainActivity.doMoreGames();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showSpotAdAlternatesAndFallsBackToTheLoadedAd() {
        int videos = RewardedVideoAd.shown;
        int spots = InterstitialAd.shown;
        MainActivity.showSpotAd();
        // Records which kind the first call showed, so the loop below reloads the kind that is due
        // next.
        boolean videoFirst = RewardedVideoAd.shown > videos;
        MainActivity.showSpotAd();
        // Two calls show each kind once, because the calls alternate.
        assertEquals(videos + 1, RewardedVideoAd.shown);
        assertEquals(spots + 1, InterstitialAd.shown);

        // The due ad is reloaded empty, then filled: while empty, the other loaded kind is shown
        // in its place, and once filled it is shown itself, so each count ends two above its
        // start.
        for (boolean fill : new boolean[] {false, true}) {
            AdRequest.fill = fill;
            if (videoFirst) {
                MobileAds.getRewardedVideoAdInstance(activity).loadAd("due-next", new AdRequest.Builder().build());
            } else {
                AdmobUtils.setupSpotAd(activity);
            }
            MainActivity.showSpotAd();
        }
        assertEquals(videos + 2, RewardedVideoAd.shown);
        assertEquals(spots + 2, InterstitialAd.shown);
    }

    @Test
    public void closeAdViewHidesTheBanner() {
        MainActivity.closeAdView();
        idle();
        assertEquals(View.GONE, AdmobUtils.getAdView().getVisibility());
    }

    @Test
    public void platformVersionComesFromTheMetaDataOrIsTwo() {
        // With the manifest meta-data in place the version reads 1; with metaData nulled it falls
        // back to 2.
        assertEquals(1, MainActivity.getPlatformVersion(0));
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = null;
        assertEquals(2, MainActivity.getPlatformVersion(0));
    }

    @Test
    public void volumeKeysMoveTheMusicStreamAndOtherKeysGoToTheEngine() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starting from 5 shows both directions: up gives 6 and two downs give 4, so each key
        // moves one step.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Keys other than volume return false from onKeyDown.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void shareWeiboLogsTheScore() {
        MainActivity.shareWeibo(42);
        idle();
        // The score is logged under tag shareScore as " score:42", leading space included.
        assertEquals(" score:42", ShadowLog.getLogsForTag("shareScore").get(0).msg);
    }

    @Test
    public void unlockAllLevelStaysAPurchase() {
        // isUnlockAllLevel reads false on a fresh start.
        assertFalse(MainActivity.isUnlockAllLevel());
    }

    @Test
    public void adUtilsShowsTheRewardVideoAndDestroysTheBanner() {
        int videos = RewardedVideoAd.shown;
        AdUtils.showRewardVideo();
        assertEquals(videos + 1, RewardedVideoAd.shown);
        AdUtils.destroy();
        // destroy reaches the banner's destroy, which sets this flag.
        assertTrue(AdmobUtils.getAdView().destroyed);
    }
}
