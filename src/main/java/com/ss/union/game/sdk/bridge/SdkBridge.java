/*
 * Serves feature requests by passing the type and callback to FeatureLoader's static methods,
 * checks readiness the same way, and hands release to the FeatureManager singleton; it keeps no
 * state of its own.
 */
package com.ss.union.game.sdk.bridge;

import com.ss.union.game.sdk.core.base.callback.feature.FeatureCallback;
import com.ss.union.game.sdk.core.feature.api.bridge.IFeatureBridge;
import com.ss.union.game.sdk.feature.FeatureLoader;
import com.ss.union.game.sdk.feature.FeatureManager;

public class SdkBridge implements IFeatureBridge {
  @Override
  public void request(int type, FeatureCallback listener) {
     FeatureLoader.request(type, listener);
  }

  @Override
  public boolean isReady(int type) {
    return FeatureLoader.isReady(type);
  }

  @Override
  public void release() {
    FeatureManager.getInstance().release();
  }
}
