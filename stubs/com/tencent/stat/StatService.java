// Stand-in for Tencent's stat service (MTA), which can't be had here: it keeps and logs what it is given.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatService {

    public static final List<String> events = new ArrayList<String>();

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        keep(eventId, context, Arrays.toString(args));
    }

    public static void onResume(Context context) {
        keep("onResume", context, "");
    }

    public static void onPause(Context context) {
        keep("onPause", context, "");
    }

    /**
     * The real MTA sends these events to its servers.
     */
    private static void keep(String event, Context context, String args) {
        events.add(event);
        Log.i("StatService", event + " " + context.getClass().getName() + " " + args);
    }
}
