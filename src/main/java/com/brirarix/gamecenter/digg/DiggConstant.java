/*
 * Shared intent keys, resource names, millisecond times and cache path parts for the digg package.
 * DIGG_PERIOD_TIME works out to 14,400,000 ms.
 */
package com.brirarix.gamecenter.digg;

public interface DiggConstant {

    public static final int AUTO_START_TYPE = 1;

    public static final int MAN_START_TYPE = 2;

    /**
     * Intent extra that DiggActivity reads to decide whether to auto-close.
     */
    public static final String IS_AUTO_CLOSE_KEY = "isAutoClose";

    public static final int AUTO_CLOSE_TIME = 6 * 1000;
    public static final long DIGG_PERIOD_TIME = 4 * 60 * 60 * 1000; //4小时

    public static final String DIGG_URL = "appdig_url";

    public static final String DIGG_APP_BACKGROUND = "appdig_bg";

    public static final String DIGG_PIC_PATH = "/data/data/";
    public static final String JPG_EXT = ".jpg";
}
