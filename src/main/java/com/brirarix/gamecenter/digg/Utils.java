/*
 * Downloads a URL's whole body as UTF-8 text, reading 4096-byte chunks into memory; any failure is
 * logged under the DiggAPI tag and returns null.
 */
package com.brirarix.gamecenter.digg;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {

    public static String getJsonData(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.w(DiggAPI.TAG, "no answer from " + url + ": " + e);
            return null;
        }
    }
}
