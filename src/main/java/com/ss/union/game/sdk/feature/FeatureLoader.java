/*
 * Static front for loading features. request rejects every type except TYPE_DOWNLOAD. The first
 * time that type is asked for, it initialises DownloadManager with the ContextHolder context and
 * marks the type loaded in FeatureManager, then reports success. isReady reads the same flag.
 */
package com.ss.union.game.sdk.feature;

import com.ss.union.game.sdk.common.utils.ContextHolder;
import com.ss.union.game.sdk.core.base.callback.feature.FeatureCallback;
import com.ss.union.game.sdk.core.feature.api.bridge.IFeatureBridge;
import com.ss.union.game.sdk.download.DownloadManager;

/**
 * Static front that loads feature types into FeatureManager. Only the download part needs
 * loading; any other type is answered with a failure.
 */
public class FeatureLoader {

    /**
     * Loads the type if it is not loaded yet, then answers the callback once; a null callback is
     * allowed.
     */
    public static void request(int type, FeatureCallback callback) {
        FeatureManager manager = FeatureManager.getInstance();
        // Unknown types are answered before any state is touched, so they never become ready; e.g.
        // type 42 gets onFail with "unknown feature type: 42".
        if (type != IFeatureBridge.TYPE_DOWNLOAD) {
            if (callback != null) {
                callback.onFail("unknown feature type: " + type);
            }
            return;
        }
        // Only the first request after loading or release runs init; later requests skip it and
        // still report success. setLoaded follows init, so if init throws, the type stays unloaded
        // and the callback is not called.
        if (!manager.isLoaded(type)) {
            DownloadManager.getInstance().init(ContextHolder.getContext());
            manager.setLoaded(type);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static boolean isReady(int type) {
        return FeatureManager.getInstance().isLoaded(type);
    }
}
