/*
 * Robolectric tests of SdkBridge as an IFeatureBridge. A download request succeeds, configures the
 * download library once and becomes ready; repeat requests and null-callback requests add no new
 * setup, and release makes the type unready. An unknown type only fails. Each test sets
 * ContextHolder first and releases the bridge afterwards, so readiness does not carry over between
 * tests.
 */
package com.ss.union.game.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.union.game.sdk.common.utils.ContextHolder;
import com.ss.union.game.sdk.core.base.callback.feature.FeatureCallback;
import com.ss.union.game.sdk.core.feature.api.bridge.IFeatureBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {
    private final IFeatureBridge bridge = new SdkBridge();
    /**
     * Records each answer in order, so a test can compare the whole sequence at once.
     */
    private final List<String> answers = new ArrayList<>();
    private final FeatureCallback callback = new FeatureCallback() {
        @Override
        public void onSuccess() {
            answers.add("success");
        }

        @Override
        public void onFail(String message) {
            answers.add("fail:" + message);
        }
    };

    @Before
    public void setUp() {
        // Loading the download part reads its context from ContextHolder, so it is set before any
        // request.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Releases after each test, so a type loaded in one test is not ready in the next.
        bridge.release();
    }

    @Test
    public void downloadRequestConfiguresDownloadsOnceAndReleaseUnloads() {
        bridge.request(IFeatureBridge.TYPE_DOWNLOAD, callback);
        assertEquals(List.of("success"), answers);
        assertTrue(bridge.isReady(IFeatureBridge.TYPE_DOWNLOAD));
        // A logger held in GlobalInfo shows that the download library was configured.
        Object logger = GlobalInfo.getDownloadEventLogger();
        assertNotNull(logger);

        bridge.request(IFeatureBridge.TYPE_DOWNLOAD, callback);
        // A null callback must be accepted and must add no answer.
        bridge.request(IFeatureBridge.TYPE_DOWNLOAD, null);
        assertEquals(List.of("success", "success"), answers);
        // The same logger object shows that the repeat requests did not configure the library
        // again; only the two non-null callbacks answered.
        assertSame(logger, GlobalInfo.getDownloadEventLogger());

        bridge.release();
        assertFalse(bridge.isReady(IFeatureBridge.TYPE_DOWNLOAD));
    }

    @Test
    public void unknownTypeFailsWithMessageAndIsNotReady() {
        // Two requests for 42 but only one answer, because the null callback is skipped; the
        // failure text carries the type number.
        bridge.request(42, callback);
        bridge.request(42, null);
        assertEquals(List.of("fail:unknown feature type: 42"), answers);
        // A failed type is never marked ready.
        assertFalse(bridge.isReady(42));
    }
}
