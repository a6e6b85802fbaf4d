/*
 * Interface through which feature types are requested, checked and released. Answers come through
 * a FeatureCallback, and after release a type is no longer ready, as the bridge test checks.
 */
package com.ss.union.game.sdk.core.feature.api.bridge;

import com.ss.union.game.sdk.core.base.callback.feature.FeatureCallback;

/**
 * The game's way to the SDK's features: a feature type must be requested, and be ready, before
 * its part is used.
 */
public interface IFeatureBridge {
    /**
     * The download part: DownloadManager is initialised when it loads.
     */
    public static final int TYPE_DOWNLOAD = 1;

    public void request(int type, FeatureCallback listener);

    public boolean isReady(int type);

    public void release();
}
