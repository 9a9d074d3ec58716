/*
 * Robolectric tests of the promotion flow against a local PromotionServer. They cover fetching the
 * JSON answer, deciding whether to open the promotion board, caching its picture, the board's
 * buttons and auto-close countdown, and the forced-update prompt. A fetch runs through runAndJoin,
 * so its background threads finish and their main-looper posts run before the started intent is
 * read. Each test starts with a new server and no cached picture.
 */
package com.brirarix.gamecenter.digg;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirarix.gamecenter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiggTest {

    private static final String GAME = "com.example.puzzle";

    private Application app;
    private ShadowApplication shadowApp;
    private PromotionServer server;
    /**
     * The path where a fetch is expected to cache the picture: the cache directory, a package
     * folder, and the MD5 of the picture URL plus .jpg.
     */
    private final File cachedPicture =
            new File(DiggConstant.DIGG_PIC_PATH + "com.dravorio.saga/" + Md5.encode(PromotionServer.PICTURE_URL) + ".jpg");

    @Before
    public void serve() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        server = new PromotionServer(PromotionServer.json("yes", 0, GAME, "0"));
        // Deleting it stops a picture cached by an earlier test from hiding a download, so the
        // request counts stay exact.
        cachedPicture.delete();
    }

    @After
    public void stop() {
        // Frees port 47213 so the next test's server can bind it again.
        server.stop();
    }

    private Intent fetch(String answer) throws Exception {
        server.answer = answer;
        PromotionServer.runAndJoin(() -> DiggAPI.startDiggApp(app));
        // Null when the fetch started no activity.
        return shadowApp.getNextStartedActivity();
    }

    private DiggActivity board(String pictureUrl) {
        DiggInfo item = new DiggInfo();
        item.gamePackage = GAME;
        item.gamePictureUrl = pictureUrl;
        return Robolectric.buildActivity(DiggActivity.class,
                new Intent(app, DiggActivity.class).putExtra("digg", item)).setup().get();
    }

    @Test
    public void fetchOpensTheBoardAndCachesThePicture() throws Exception {
        Intent started = fetch(PromotionServer.json("yes", 0, GAME, "0"));

        assertEquals(DiggActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(GAME, ((DiggInfo) started.getSerializableExtra("digg")).gamePackage);
        assertTrue(started.getBooleanExtra(DiggConstant.IS_AUTO_CLOSE_KEY, false));
        assertTrue(cachedPicture.exists());
        assertNotNull(DiggAPI.getHttpBitmap(PromotionServer.PICTURE_URL));
        // The count is still 1 after getHttpBitmap, so that call served the cached file rather
        // than downloading again.
        assertEquals(1, server.pictureRequests.get());
    }

    @Test
    public void emptyZeroOrNoAnswersOpenNothing() throws Exception {
        // An empty body, a bare "0" and digg "no" must each start nothing.
        assertNull(fetch(""));
        assertNull(fetch("0"));
        assertNull(fetch(PromotionServer.json("no", 0, GAME, "0")));
        // Three requests show that each fetch reached the server, so the nulls come from the
        // answers themselves.
        assertEquals(3, server.jsonRequests.get());
    }

    @Test
    public void installedPackageRecentShowingOrNoNetworkOpenNothing() throws Exception {
        // With diggTime 60000 the first fetch opens the board, and the repeat right after it does
        // not, because the last showing is too recent.
        assertNotNull(fetch(PromotionServer.json("yes", 60000, GAME, "0")));
        assertNull(fetch(PromotionServer.json("yes", 60000, GAME, "0")));

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // diggTime is 0 here, so only the installed package can stop this fetch.
        assertNull(fetch(PromotionServer.json("yes", 0, "com.example.installed", "0")));

        // Null active network info makes isNetWorkAvailable false; diggTime is 0 again, so the
        // null below rests on the network alone.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(fetch(PromotionServer.json("yes", 0, GAME, "0")));
    }

    @Test
    public void boardShowsThePictureAndOpensTheStorePage() {
        DiggActivity board = board(PromotionServer.PICTURE_URL);
        ImageView picture = board.findViewById(R.id.imgDiggBg);
        assertEquals(1, server.pictureRequests.get());
        // The 64-pixel picture comes back scaled to the screen width.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels,
                ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        // Both the download button and the panel open the store page through the market scheme.
        board.findViewById(R.id.digg_download).performClick();
        assertEquals(Uri.parse("market://details?id=" + GAME), shadowApp.getNextStartedActivity().getData());
        board.findViewById(R.id.mainpanel).performClick();
        assertEquals(Uri.parse("market://details?id=" + GAME), shadowApp.getNextStartedActivity().getData());
        board.findViewById(R.id.close).performClick();
        assertTrue(board.isFinishing());
    }

    @Test
    public void boardFallsBackToTheBlankPictureAndTheWebPage() {
        // With the server down the picture download fails, yet the image view still gets a
        // drawable.
        server.stop();
        DiggActivity board = board("http://127.0.0.1:47213/missing.png");
        assertNotNull(((ImageView) board.findViewById(R.id.imgDiggBg)).getDrawable());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + GAME);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        // With activity checking on, starting an intent that nothing resolves throws, so the
        // market link fails and only the web store page, which resolves, can open.
        shadowApp.checkActivities(true);
        board.findViewById(R.id.digg_download).performClick();
        assertEquals(web, shadowApp.getNextStartedActivity().getData());
    }

    @Test
    public void boardClosesItselfWhenTheCountdownEndsUnlessOpenedByHand() {
        DiggActivity board = board(PromotionServer.PICTURE_URL);
        // openMoreBoard reads this static item, so it is set from the first board's extra.
        DiggAPI.diggAppItem = (DiggInfo) board.getIntent().getSerializableExtra("digg");
        DiggAPI.openMoreBoard(app);
        DiggActivity moreBoard = Robolectric.buildActivity(DiggActivity.class, shadowApp.getNextStartedActivity()).setup().get();
        // Five seconds of main-looper time leave the first board open; three more close it, while
        // the board from openMoreBoard stays up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(board.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(board.isFinishing());
        assertFalse(moreBoard.isFinishing());
        TextView close = (TextView) moreBoard.findViewById(R.id.close);
        // This board has to be closed by hand, and its close control shows text.
        assertFalse(close.getText().toString().isEmpty());
        close.performClick();
        assertTrue(moreBoard.isFinishing());
    }

    @Test
    public void forcedUpdateOpensThePrompt() throws Exception {
        // Digg "no" with isForce "1" still starts the update prompt instead of the board.
        Intent started = fetch(PromotionServer.json("no", 0, GAME, "1"));
        assertEquals(SoftUpdateActivity.class.getName(), started.getComponent().getClassName());

        SoftUpdateActivity prompt = Robolectric.buildActivity(SoftUpdateActivity.class, started).setup().get();
        assertTrue(((TextView) prompt.findViewById(R.id.s_desc)).getText().toString().contains("Faster levels"));
        prompt.findViewById(R.id.btn_update).performClick();
        // Update opens the answer's updateUrl and then finishes the prompt.
        assertEquals(Uri.parse("https://example.com/saga.apk"), shadowApp.getNextStartedActivity().getData());
        assertTrue(prompt.isFinishing());

        SoftUpdateActivity cancelled = Robolectric.buildActivity(SoftUpdateActivity.class, started).setup().get();
        // A second prompt is built from the same intent, and cancel only finishes it.
        cancelled.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertNull(shadowApp.getNextStartedActivity());
    }
}
