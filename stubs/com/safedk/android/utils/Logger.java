// Stand-in for SafeDK, an ad-SDK monitor that can't be had here: writes to Android's log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
