/*
 * Implemented by callers of feature requests; FeatureLoader calls exactly one of the two methods
 * per request when the callback is not null.
 */
package com.ss.union.game.sdk.core.base.callback.feature;

/**
 * Answers one feature request: onSuccess once the feature is loaded, onFail with the reason when
 * it can't be.
 */
public interface FeatureCallback {

    public void onSuccess();

    public void onFail(String message);
}
