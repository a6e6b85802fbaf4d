/*
 * Static helper that writes every message at debug level under the tag the caller gives.
 */
package com.ss.union.game.sdk.common.utils.log;

import android.util.Log;

/**
 * The SDK's one log call, written to android.util.Log.
 */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
