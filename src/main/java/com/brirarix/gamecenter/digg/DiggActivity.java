/*
 * Full-screen promotion screen for one DiggInfo passed under "digg". It shows the promoted picture
 * stretched to the screen, and taps on the picture or the download view open the store page for
 * gamePackage. When auto-close is on, it counts a visible number down and closes itself. The
 * countdown runs through messages to handler, each one scheduling the next until the count reaches
 * zero.
 */
package com.brirarix.gamecenter.digg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirarix.gamecenter.R;

public class DiggActivity extends Activity {


    private TextView txtView;
    /**
     * Countdown value shown in the close view; the first tick turns 6 into 5.
     */
    private int recLen = 6;

    private DiggInfo diggItem;

    final Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // With the 300 ms first delay, ticks fall at 300, 1400, 2500, 3600, 4700 and
                    // 5800 ms and show 5 down to 0. The last tick hides the view and finishes,
                    // about 5.8 seconds in all.
                    recLen--;
                    txtView.setText("" + recLen);

                    if (recLen > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1100);
                    } else {
                        txtView.setVisibility(View.GONE);
                        finish();
                    }

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.digg_main);

        // Must be read before initView, which dereferences it.
        diggItem = (DiggInfo) this.getIntent().getSerializableExtra("digg");
        initView();
    }

    private void initView() {

        initTimerTextView();

        Resources res = getResources();
        int digPic_id = 0;

        ImageView gamePicture = (ImageView) findViewById(R.id.imgDiggBg);

        // The fallback background is looked up by the name appdig_bg.
        digPic_id = res.getIdentifier(DiggConstant.DIGG_APP_BACKGROUND, "drawable", getPackageName());

        if (diggItem.gamePictureUrl != null || !diggItem.gamePictureUrl.equals("")) {
            // The DiggAPI worker fetches this URL before posting its message, so this normally
            // loads from the file cache. On a miss it downloads on this thread.
            Bitmap bitmap = DiggAPI.getHttpBitmap(diggItem.gamePictureUrl);
            if (bitmap != null) {
                gamePicture.setImageBitmap(changeScaleBitmap(bitmap));
            } else {
                // Used when neither the cache nor the download yields a bitmap.
                Bitmap bitmap1 = BitmapFactory.decodeResource(res, digPic_id);
                gamePicture.setImageBitmap(changeScaleBitmap(bitmap1));
            }
        }

        View imgFree = findViewById(R.id.digg_download);
        imgFree.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        goToGooglePlay();
                    }
                }
        );

        View mainPanel = findViewById(R.id.mainpanel);
        mainPanel.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        goToGooglePlay();
                    }
                }
        );

    }

    private void initTimerTextView() {
        txtView = (TextView) findViewById(R.id.close);

        // Defaults to true when the extra is absent. openMoreBoard passes false, so no countdown
        // starts and the screen closes only by tapping.
        if (getIntent().getBooleanExtra(DiggConstant.IS_AUTO_CLOSE_KEY, true)) {
            Message message = handler.obtainMessage(1);
            handler.sendMessageDelayed(message, 300);
        }

        txtView.setOnClickListener(
                new TextView.OnClickListener() {
                    public void onClick(View v) {
                        // Tapping the close view finishes the screen at any time.
                        finish();
                    }
                }
        );
    }

    private void goToGooglePlay() {
        String appPackageName = diggItem.gamePackage;
        try {
            // The market: scheme opens a store app. If none handles it, ActivityNotFoundException
            // sends the same id to the Play Store web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Stretches the bitmap to exactly the screen size, scaling width and height separately, so the
     * aspect ratio is not kept. For example, 480x800 on a 1080x1920 screen scales by 2.25 and 2.4.
     * The source is recycled when a new bitmap was made, so callers must not reuse it.
     */
    public Bitmap changeScaleBitmap(Bitmap bitmap) {

        // 获取屏幕的分辨率
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int newWidth = metric.widthPixels;
        int newHeight = metric.heightPixels;

        // 原始大小
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 缩放图片因为的比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // 矩阵
        Matrix matrix = new Matrix();
        // 缩放图片
        matrix.postScale(scaleWidth, scaleHeight);

        // 创建缩放后的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        // createBitmap may hand back the source itself when no scaling is needed
        if (bitmap != null & newbm != bitmap & !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newbm;
    }

}
