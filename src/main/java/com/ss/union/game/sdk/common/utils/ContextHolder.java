/*
 * Static slot for one Context, written by setContext and read by ToastUtils, ResourceUtils and
 * FeatureLoader; it holds null until set, and the last call wins.
 */
package com.ss.union.game.sdk.common.utils;

import android.content.Context;

/**
 * Holds the application context that the game hands to the SDK once at start; the SDK's parts
 * read it from here.
 */
public class ContextHolder {
    private static Context context;

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
