/*
 * Robolectric tests of DownloadManager. They cover real downloads from a LocalServer through bind2
 * and download2, and how unbound ids and failing URLs are handled. They also cover each adapter
 * that init installs in GlobalInfo, called as the download library would call it: event logger,
 * install interceptor, UI factory, network factory, settings, action listener and HTTP service.
 * setUp sets ContextHolder, runs init and starts a fresh server, and tearDown closes it. calls and
 * the log collect what the adapters report, so order can be asserted.
 */
package com.ss.union.game.sdk.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ss.android.download.api.config.*;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.union.game.sdk.LocalServer;
import com.ss.union.game.sdk.R;
import com.ss.union.game.sdk.common.utils.ContextHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The download job as a game drives it, then the adapters init installs, called through GlobalInfo
 * as the download library would.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DownloadManager manager = DownloadManager.getInstance();
    /**
     * Synchronized, because network callbacks may add from other threads while the test thread
     * reads.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        ContextHolder.setContext(app);
        // init runs before every test, so the adapters are installed before any GlobalInfo lookup;
        // a later test checks that a repeated call keeps them.
        manager.init(app);
        // A fresh server per test, so request counts and recorded bodies start empty.
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void downloadsEachBoundUrlIntoItsFile() throws Exception {
        // Two paths with different bytes, so each saved file can be matched to its own URL.
        server.serve("/a.apk", 200, "application/octet-stream", "game a".getBytes())
                .serve("/b.apk", 200, "application/octet-stream", "game b".getBytes());
        Recorder a = new Recorder();
        Recorder b = new Recorder();
        // Each id binds one URL and one listener; download2 later finds the binding by that id.
        manager.bind2(app, 101, server.url("/a.apk"), "com.game.a", "A", "1.0", a);
        manager.bind2(app, 102, server.url("/b.apk"), "com.game.b", "B", "2.0", b);
        // Both downloads start before either is awaited, so they can run at the same time.
        manager.download2(null, 101, 1, 2, 3, "video_window", "com.game.a");
        manager.download2(null, 102, 1, 2, 3, "video_window", "com.game.b");
        // Blocks until that download finished or failed, for at most ten seconds.
        a.await();
        b.await();
        assertTrue(a.started);
        // The finished file holds exactly the bytes served for its path.
        assertArrayEquals("game a".getBytes(), Files.readAllBytes(a.file.toPath()));
        assertArrayEquals("game b".getBytes(), Files.readAllBytes(b.file.toPath()));
    }

    @Test
    public void unboundIdsAreIgnoredAndA404Fails() throws Exception {
        server.serve("/kept.apk", 200, "application/octet-stream", "x".getBytes())
                .serve("/gone.apk", 404, "text/plain", "missing".getBytes());
        // Unbinding and downloading an id that was never bound must do nothing and must not throw.
        manager.unbind2(9001);
        manager.download2(null, 9001, 0, 0, 0, null, null);
        Recorder unbound = new Recorder();
        manager.bind2(app, 201, server.url("/kept.apk"), "com.game.c", "C", "1.0", unbound);
        // 201 is unbound before its download, so it must never start and never reach the server.
        manager.unbind2(201);
        manager.download2(null, 201, 0, 0, 0, null, null);
        Recorder failing = new Recorder();
        manager.bind2(app, 202, server.url("/gone.apk"), "com.game.d", "D", "1.0", failing);
        manager.download2(null, 202, 0, 0, 0, null, null);
        // Only 202 is awaited; the 404 reaches onDownloadFailed with an IOException, and the
        // manager logs onEvent:download_failed under its tag.
        failing.await();
        assertTrue(failing.cause instanceof IOException);
        assertTrue(logged().contains("onEvent:download_failed"));
        assertFalse(unbound.started);
        // One request in total shows that neither 9001 nor 201 reached the server; only /gone.apk
        // was fetched.
        assertEquals(1, server.requests.size());
    }

    /** The only test that replaces the interceptor, so the one init installed is seen first. */
    @Test
    public void initConfiguresOnceAndTheInterceptorCanBeReplaced() {
        DownloadEventLogger logger = GlobalInfo.getDownloadEventLogger();
        DownloadAutoInstallInterceptListener interceptor = GlobalInfo.getDownloadAutoInstallInterceptListener();
        // init sets the file provider authority the library uses.
        assertEquals("com.ss.union.game.sdk.TTSSFileProvider", GlobalInfo.getFileProviderAuthority());
        // The app status listener reports the app in the foreground.
        assertFalse(GlobalInfo.getAppStatusChangeListener().isAppInBackground());
        // The interceptor from init answers false when asked with true.
        assertFalse(interceptor.installIntercept(true));
        // A second init keeps the same logger and interceptor objects, which shows that init
        // configures only once.
        manager.init(app);
        assertSame(logger, GlobalInfo.getDownloadEventLogger());
        assertSame(interceptor, GlobalInfo.getDownloadAutoInstallInterceptListener());
        // After setAutoInstallIntercept(app, true), the interceptor answers false for true; after
        // setAutoInstallIntercept(app, false), it answers true for false, and each new one is what
        // GlobalInfo returns.
        manager.setAutoInstallIntercept(app, true);
        assertFalse(GlobalInfo.getDownloadAutoInstallInterceptListener().installIntercept(true));
        manager.setAutoInstallIntercept(app, false);
        assertTrue(GlobalInfo.getDownloadAutoInstallInterceptListener().installIntercept(false));
    }

    @Test
    public void uiFactoryBuildsNotificationDialogsAndToasts() {
        DownloadUIFactory ui = GlobalInfo.getDownloadUIFactory();
        // buildNotification must give an ongoing notification, checked through its
        // FLAG_ONGOING_EVENT bit.
        Notification notification = ui.buildNotification(new NotificationCompat.Builder(app, "downloads"));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // A null info gives no dialog.
        assertNull(ui.showAlertDialog(null));
        DownloadAlertDialogInfo info = new DownloadAlertDialogInfo();
        info.mContext = app;
        info.mTitle = "Update";
        info.mMessage = "Install it?";
        info.mPositiveBtnText = "Install";
        info.mNegativeBtnText = "Later";
        info.mDialogStatusChangedListener = new DownloadAlertDialogInfo.OnDialogStatusChangedListener() {
            public void onPositiveBtnClick(DialogInterface dialog) { calls.add("positive"); }
            public void onNegativeBtnClick(DialogInterface dialog) { calls.add("negative"); }
            public void onCancel(DialogInterface dialog) { calls.add("cancel"); }
        };
        // With no custom view, the factory builds an AlertDialog from the title, message and
        // button texts in info.
        AlertDialog dialog = (AlertDialog) ui.showAlertDialog(info);
        assertEquals("Update", shadowOf(dialog).getTitle().toString());
        assertEquals("Install it?", shadowOf(dialog).getMessage().toString());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The dialog's context is themed with the SDK's download dialog style.
        assertEquals(R.style.Theme_Dialog_TTDownload, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        // Button and cancel callbacks arrive as main-looper messages, so idle runs them before
        // their order is checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("positive", "negative", "cancel"), calls);

        // With a custom view set, the factory builds a dialog that cannot be cancelled.
        info.mView = new View(app);
        Dialog custom = ui.showAlertDialog(info);
        assertFalse(shadowOf(custom).isCancelable());
        // The toast shows the given text; the null arguments and the 3000 duration are accepted.
        ui.showToastWithDuration(0, app, null, "Downloading", null, 3000);
        assertEquals("Downloading", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkFactorySendsGetAndPostOnly() {
        server.serve("/get", 200, "text/plain", "got".getBytes())
                .serve("/post", 200, "text/plain", "posted".getBytes())
                .serve("/fail", 500, "text/plain", "broken".getBytes());
        DownloadNetworkFactory network = GlobalInfo.getDownloadNetworkFactory();
        // A LinkedHashMap keeps k before none, so the form order is fixed; the null value is sent
        // as empty, as k=v&none= shows.
        Map<String, Object> headers = new LinkedHashMap<>();
        headers.put("k", "v");
        headers.put("none", null);
        // Five calls: a GET that succeeds, a form POST, a GET answered with 500, a PUT, and a
        // postBody with JSON.
        network.execute("GET", server.url("/get"), null, callback());
        network.execute("POST", server.url("/post"), headers, callback());
        network.execute("GET", server.url("/fail"), null, callback());
        network.execute("PUT", server.url("/get"), null, callback());
        network.postBody(server.url("/post"), "{\"a\":1}".getBytes(), "application/json", 0, callback());
        // Checked right after the calls, so each answer comes before execute returns; the 500
        // gives "error", the PUT gives no answer at all, and postBody reports the /post body.
        assertEquals(Arrays.asList("body got", "body posted", "error", "body posted"), calls);
        // Four requests, because the PUT never reaches the server; index 1 is the form POST and
        // index 3 is the postBody.
        assertEquals(4, server.requests.size());
        assertEquals("k=v&none=", new String(server.requests.get(1).body));
        LocalServer.Request posted = server.requests.get(3);
        assertArrayEquals("{\"a\":1}".getBytes(), posted.body);
        // startsWith allows a charset suffix added to the type.
        assertTrue(posted.headers.getFirst("Content-Type").startsWith("application/json"));
    }

    @Test
    public void settingsAnswerTheConfigAndActionsAreLogged() throws Exception {
        // download_notification_config is a JSON string inside the settings object, so it is
        // parsed a second time.
        JSONObject settings = GlobalInfo.getDownloadSettings().get();
        assertEquals(10000, settings.getInt("next_install_min_interval"));
        assertEquals(3, new JSONObject(settings.getString("download_notification_config"))
                .getInt("max_resume_uninstall_notification_show_count"));
        GlobalInfo.getDownloadActionListener().onItemClick(app, null, null, null);
        GlobalInfo.getDownloadActionListener().onOpenApp(app, null, null, null, "", "");
        // Each action call logs its method name under the manager's tag; the list equality also
        // shows that nothing else was logged in this test.
        assertEquals(Arrays.asList("onItemClick", "onOpenApp"), logged());
    }

    @Test
    public void httpServiceSendsGivenHeadersAndNeedsAResponse() throws Exception {
        server.serve("/file", 200, "application/octet-stream", "bytes".getBytes());
        IDownloadHttpService http = GlobalInfo.getDownloadHttpService();
        // end() finishes each connection; only the first passes the X-Part header.
        http.downloadWithConnection(1, server.url("/file"), Collections.singletonList(new HttpHeader("X-Part", "7"))).end();
        http.downloadWithConnection(2, server.url("/file"), null).end();
        assertEquals("7", server.requests.get(0).headers.getFirst("X-Part"));
        // A null header list adds no headers of its own.
        assertNull(server.requests.get(1).headers.getFirst("X-Part"));
        // A server opened and then closed leaves a port with nothing listening, so connecting
        // throws IOException instead of returning.
        LocalServer closed = new LocalServer();
        String url = closed.url("/file");
        closed.close();
        assertThrows(IOException.class, () -> http.downloadWithConnection(3, url, null));
    }

    /**
     * Messages logged under DownloadManager.TAG during this test, in order, as ShadowLog captured
     * them.
     */
    private List<String> logged() {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag(DownloadManager.TAG).forEach(item -> messages.add(item.msg));
        return messages;
    }

    /**
     * Records a body as "body <text>" and any failure as "error", in calls.
     */
    private IHttpCallback callback() {
        return new IHttpCallback() {
            public void onResponse(String body) { calls.add("body " + body); }
            public void onError(Throwable error) { calls.add("error"); }
        };
    }

    /** Keeps what the downloader tells one bound download; done once it finished or failed. */
    static class Recorder implements DownloadStatusChangeListener {
        /**
         * Counted down once, by whichever of finished or failed comes first.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Volatile, because the downloader writes from its own thread and the test thread reads
         * after await.
         */
        volatile boolean started;
        volatile File file;
        volatile Throwable cause;

        public void onDownloadStart(DownloadModel model) { started = true; }
        public void onDownloadFinished(DownloadModel model, File file) { this.file = file; done.countDown(); }
        public void onDownloadFailed(DownloadModel model, Throwable cause) { this.cause = cause; done.countDown(); }

        void await() throws InterruptedException {
            // The ten-second limit bounds the wait, so a download that never ends fails the test
            // instead of hanging it.
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
    }
}
