// Stand-in for the network library's NetCallback.
package com.bytedance.sdk.adnet.game.http.cb;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

/**
 * Hears one exchange on the thread that runs it: onNetStart, progress, onNetSuccess or onNetError,
 * then onNetEnd.
 */
public class NetCallback {
    public void onNetStart(NetBuilder builder) {
    }

    public void onNetProgress(NetBuilder builder, float current, float total, float percent) {
    }

    public void onNetSuccess(NetBuilder builder, NetResponse<?, ?> response) {
    }

    public void onNetError(NetBuilder builder, NetResponse<?, ?> response) {
    }

    public void onNetEnd(NetBuilder builder) {
    }
}
