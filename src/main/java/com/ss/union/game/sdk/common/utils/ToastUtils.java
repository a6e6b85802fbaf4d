/*
 * Eagerly made singleton whose show displays text as a short toast, using whatever Context
 * ContextHolder holds at the time of the call, so ContextHolder must be set first.
 */
package com.ss.union.game.sdk.common.utils;

import android.widget.Toast;

/**
 * Shows short toasts with the context that ContextHolder holds.
 */
public class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void show(String text) {
        Toast.makeText(ContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
