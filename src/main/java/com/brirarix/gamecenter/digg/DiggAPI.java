/*
 * Fetches a promotion and update record as JSON from a URL held in a string resource, then decides
 * whether to open the update screen, the promotion screen, or neither. startDiggApp stores a
 * Context in a static field and runs the fetch on a new thread. The parsed DiggInfo is kept in the
 * static diggAppItem, which the screen launchers and openMoreBoard read later. The worker posts
 * message codes to mHandler, so activities are started on the handler's looper thread rather than
 * on the worker. Promotion images are cached as JPEG files named by an encoding of their URL.
 */
package com.brirarix.gamecenter.digg;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class DiggAPI implements DiggConstant {
    public static final int UPDATE_MESSAGE  = 0;
    public static final int DIGG_MESSAGE    = 1;

    public static final boolean DEBUG_IN_LOCAL = false;

    public static final String TAG = "DiggAPI";

    /**
     * Stays null until a fetch parses. openMoreBoard and both show methods return early while it
     * is null.
     */
    public static DiggInfo diggAppItem = null;
    /**
     * Must be set before the worker runs. startDiggApp assigns it, and after recycle clears it the
     * show methods do nothing.
     */
    public static Context mContext = null;

    private static Runnable downloadRun = new Runnable() {
        public void run() {
            try {

                Resources res = null;
                int url_id = 0;
                String url = null;

                res = mContext.getResources();
                // The URL resource is looked up by name, so appdig_url must exist in the host
                // package. Otherwise getIdentifier returns 0, getString throws, and the catch
                // below ends the run.
                url_id = res.getIdentifier(DIGG_URL, "string", mContext.getPackageName());
                url = mContext.getString(url_id);

                String responContent = Utils.getJsonData(url);

                // A null, blank or "0" body means there is nothing to offer, so no record is built
                // and diggAppItem keeps any earlier value.
                if (responContent != null && !responContent.trim().equals("") && !responContent.trim().equals("0")) {
                    JSONObject jo = new JSONObject(responContent);
                    diggAppItem = new DiggInfo();
                    // getString and getLong throw on a missing key, so every key below is
                    // required. A missing one ends the run in the catch with the remaining fields
                    // unset.
                    diggAppItem.digg = jo.getString("digg");
                    diggAppItem.diggTime = jo.getLong("diggTime");
                    diggAppItem.gamePackage = jo.getString("gamePackage");
                    diggAppItem.gamePictureUrl = jo.getString("gamePictureUrl");
                    // Downloads and caches the picture here on the worker thread, so DiggActivity
                    // can later read it from disk. The returned Bitmap is discarded.
                    getHttpBitmap(diggAppItem.gamePictureUrl);
                    diggAppItem.updateUrl = jo.getString("updateUrl");
                    diggAppItem.updateDesc = jo.getString("updateDesc");
                    // Only the exact string "1" marks the update as forced.
                    diggAppItem.isForce = jo.getString("isForce").equals("1") ? true : false;
                    if (diggAppItem.isForce) {
                        mHandler.sendEmptyMessage(UPDATE_MESSAGE);
                    }

                    // Taken together, these checks require digg to equal "yes" and gamePackage to
                    // be non-empty. A forced update and a promotion can both be posted in the same
                    // run.
                    if ((
                            diggAppItem.digg != null
                                    && !diggAppItem.digg.equals("no")
                                    && diggAppItem.gamePackage != null
                                    && !diggAppItem.gamePackage.equals("")
                                    && diggAppItem.digg != null
                                    && diggAppItem.digg.equals("yes")
                            )) {
                        if (!DiggUtils.isInstalled(mContext, diggAppItem.gamePackage)) {
                            mHandler.sendEmptyMessage(DIGG_MESSAGE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Created during class initialization with no Looper argument, so it binds to the looper of
     * the thread that first touches DiggAPI. Messages from the worker are handled there.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_MESSAGE) {
                showUpdateActivity();
            } else if (msg.what == DIGG_MESSAGE) {
                showDiggActivity();
            }
        }
    };

    public static void showUpdateActivity() {
        if (mContext == null || diggAppItem == null) {
            return;
        }
        String updateUrl = diggAppItem.updateUrl;

        boolean blNetWorkAvailable = DiggUtils.isNetWorkAvailable(mContext);

        // With no network or an empty update URL, the forced update is simply not shown.
        if (!blNetWorkAvailable || updateUrl == null || updateUrl.equals("")) {
            return;
        }

        Intent it = new Intent();
        Bundle bd = new Bundle();

        // The whole record travels as a Serializable extra under "digg", which SoftUpdateActivity
        // reads back.
        bd.putSerializable("digg", diggAppItem);
        it.putExtras(bd);

        // NEW_TASK is needed because mContext may be a non-Activity context.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setClass(mContext, SoftUpdateActivity.class);
        mContext.startActivity(it);

    }

    private static void showDiggActivity() {
        if (mContext == null || diggAppItem == null) {
            return;
        }

        String gamePkg = diggAppItem.gamePackage;
        long curTime = System.currentTimeMillis();

        boolean blNetWorkAvailable = DiggUtils.isNetWorkAvailable(mContext);
        boolean isInstalled = false;

        if (gamePkg != null && !gamePkg.equals("")) {
            isInstalled = DiggUtils.isInstalled(mContext, gamePkg);
        }

        long lastTime = DiggUtils.getLastDisplayTime(mContext);
        // diggTime is the server-sent minimum gap in milliseconds. For example, with diggTime
        // 14400000 and a last display 10800000 ms ago, the difference is not larger, so nothing is
        // shown.
        boolean isTimeUp = (curTime - lastTime) > diggAppItem.diggTime;

        if (blNetWorkAvailable && !isInstalled && isTimeUp) {

            // Recorded before launching, so the next check measures the gap from this showing.
            DiggUtils.setLastDisplayTime(mContext, curTime);
            Intent it = new Intent();
            Bundle bd = new Bundle();

            bd.putSerializable("digg", diggAppItem);

            it.putExtras(bd);
            it.setClass(mContext, DiggActivity.class);

            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // true makes DiggActivity run its close countdown.
            it.putExtra(IS_AUTO_CLOSE_KEY, true);
            mContext.startActivity(it);
        }
    }

    /**
     * Stores ctx for the worker and the later launchers, starts the background fetch and returns
     * at once.
     */
    public static void startDiggApp(Context ctx) {
        mContext = ctx;
        Thread diggThread = new Thread(downloadRun);
        diggThread.start();
    }

    /**
     * Opens the promotion screen on demand from the last fetched record, skipping the network,
     * install and time checks of showDiggActivity. Auto-close is off, so the screen stays until
     * tapped.
     */
    public static void openMoreBoard(Context diggContext) {
        if (diggAppItem == null) {
            return;
        }
        Intent it = new Intent();
        it.putExtra("digg", diggAppItem);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setClass(diggContext, DiggActivity.class);
        it.putExtra(IS_AUTO_CLOSE_KEY, false);
        diggContext.startActivity(it);
    }

    /**
     * Returns the cached file when it decodes; otherwise it downloads, decodes and saves the
     * image. Returns null if both fail. A cache miss means blocking network I/O on the calling
     * thread.
     */
    public static Bitmap getHttpBitmap(String url) {

        // The encoded URL is the cache file name, so the same URL always maps to the same file.
        String picName = Md5.encode(url);

        Bitmap bitmap = getLocalBitmap(picName);
        if (bitmap == null) {
            try {
                URL myFileUrl = new URL(url);
                URLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                // A connect timeout of 0 means waiting without limit.
                conn.setConnectTimeout(0);
                conn.setDoInput(true);
                conn.connect();

                InputStream is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                savePicture(bitmap, picName);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private static void savePicture(Bitmap bitmap, String picName) {
        try {


            // Files live under /data/data/<package>/, for example /data/data/<package>/<name>.jpg.
            String path = DIGG_PIC_PATH + mContext.getPackageName();
            File PATH = new File(path);

            if (!PATH.exists()) {
                PATH.mkdirs();
            }
            File file = new File(path + "/" + picName + JPG_EXT);

            // Any existing copy is replaced by a fresh JPEG written at quality 100.
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private static Bitmap getLocalBitmap(String picName) {
        Bitmap bitmap = null;
        try {
            // A missing file throws FileNotFoundException, which is caught, so a cache miss
            // returns null.
            String path = DIGG_PIC_PATH + mContext.getPackageName() + "/" + picName + JPG_EXT;
            FileInputStream fis = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Clears only the context. diggAppItem is kept, so openMoreBoard still works with the Context
     * passed to it.
     */
    public static void recycle() {
        mContext = null;
    }

}
