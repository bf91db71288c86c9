/*
 * Writes debug messages to Logcat through one static helper.
 */
package com.melsaro.soundapp.helper;

import android.util.Log;

public class AppLog {
    public static void showLog(String tag, String message) {
        Log.d(tag, message);
    }
}
