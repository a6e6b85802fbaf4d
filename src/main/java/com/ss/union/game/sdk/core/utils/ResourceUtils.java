/*
 * Static lookup of the app's resources by name at run time, through the ContextHolder context.
 */
package com.ss.union.game.sdk.core.utils;

import android.content.Context;

import com.ss.union.game.sdk.common.utils.ContextHolder;

/**
 * Looks up the app's resources by name at run time, through the context ContextHolder holds.
 */
public class ResourceUtils {
    /**
     * Returns 0 when the app has no style of that name.
     */
    public static int getStyleId(String name) {
        // ContextHolder must be set first, because the context is used without a null check.
        Context context = ContextHolder.getContext();
        // Searches only the app's own package under the "style" type.
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
