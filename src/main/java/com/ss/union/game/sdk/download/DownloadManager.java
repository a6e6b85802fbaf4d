/*
 * Connects the TTDownloader library to the game SDK and keeps a map from download id to the model
 * built for it. init must run first: it stores the application context that getDownloader relies
 * on and installs the SDK's adapters for events, dialogs, network, settings and install handling.
 * Callers then bind2 an id with its URL and app data, which records the model, and download2 or
 * unbind2 later look that model up by the same id; an id never bound makes both return without
 * acting. The downloader's HTTP traffic runs through DownloadHttpService, which executes requests
 * on HttpClient and hands back a DownloadHttpConnection.
 */
package com.ss.union.game.sdk.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.SimpleDownloadEventConfig;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.TTDownloader;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.union.game.sdk.network.HttpClient;
import com.ss.union.game.sdk.core.network.http.client.request.RequestBuilder;
import com.ss.union.game.sdk.core.network.http.client.response.HttpResponse;
import com.ss.union.game.sdk.core.network.http.client.response.HttpResponseBody;
import com.ss.union.game.sdk.core.utils.ResourceUtils;
import com.ss.union.game.sdk.common.utils.log.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManager {
    /**
     * Log tag passed to every Logger call in this class.
     */
    public static String TAG = "GameDownloadManager";
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile DownloadManager instance;
    /**
     * Notification settings kept as a JSON string; buildDownloadConfigJson stores it under
     * download_notification_config as a string value, not as a nested object.
     */
    private static final String DOWNLOAD_CONFIG_JSON = "{\"min_resume_failed_interval_time\":10000,\"min_resume_uninstall_interval_time\":10000,\"max_resume_failed_notification_show_count\":3,\"max_resume_uninstall_notification_show_count\":3}";
    /**
     * Application context set by init; it stays null until then, and getDownloader dereferences
     * it, so bind2, unbind2 and download2 need init to have run.
     */
    private Context context;
    /**
     * Filled only by bind2 and never emptied; a second bind2 with the same id replaces the earlier
     * model.
     */
    private Map<Long, DownloadModel> models = new HashMap<>();
    /**
     * Fixed extra value set on every model from buildDownloadModel.
     */
    private static final long AD_EXTRA_VALUE = 100001;

    private DownloadManager() {
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Set before the early return, so a repeat call still refreshes the stored context even
        // when the configuration below is skipped.
        this.context = context.getApplicationContext();

        // Returns early while GlobalInfo already reports an event logger, so the configuration
        // chain below is applied only when none is set.
        if (GlobalInfo.getDownloadEventLogger() != null) {
            return;
        }

        // Each adapter gets this manager. The file provider authority is the app package plus
        // .TTSSFileProvider, e.g. com.example.game gives com.example.game.TTSSFileProvider, and
        // the DownloaderBuilder routes download requests through DownloadHttpService.
        TTDownloader.inst(context).getDownloadConfigure()
                .setEventLogger(new DownloadEventAdapter(this))//配置下载事件监听器
                .setDownloadUIFactory(new DownloadUiAdapter(this))//配置弹窗时的UI
                .setDownloadNetworkFactory(new DownloadNetworkAdapter(this))//配置目前外界的网络框架
                .setActionListener(new DownloadActionAdapter(this))//配置通用的按钮句柄
                .setDownloadMonitorListener(new DownloadMonitorAdapter(this))
                .setDownloadSettings(new DownloadSettingsAdapter(this))
                .setAppStatusChangeListener(new AppStatusAdapter(this))
                .setDownloadAutoInstallInterceptListener(new AutoInstallInterceptor(this))
                .setFileProviderAuthority(context.getPackageName() + ".TTSSFileProvider")
                .setDownloadClearSpaceListener(new ClearSpaceAdapter(this))
                .initDownloader(new DownloaderBuilder(context).httpService(new DownloadHttpService())); //添加自定义网络请求服务
    }

    /**
     * Replaces the install intercept listener installed by init with an AutoInstallAdapter
     * carrying allowSilentInstall; it uses the given context, not the one init stored.
     */
    public void setAutoInstallIntercept(Context context, final boolean allowSilentInstall) {
        TTDownloader.inst(context.getApplicationContext()).getDownloadConfigure().setDownloadAutoInstallInterceptListener(new AutoInstallAdapter(this, allowSilentInstall));
    }

    /**
     * 可以单独添加downloadStatusChangeListener，设置事件回调
     */
    public void bind2(Context context, long downloadID, String downloadUrl, String packageName, String appName, String versionName, DownloadStatusChangeListener downloadStatusChangeListener) {
        Logger.log(TAG, "bind downloadID:" + downloadID + "，downloadUrl：" + downloadUrl + ",packageName :" + packageName + ",appnamne:" + appName);
        DownloadModel model = buildDownloadModel(downloadID, downloadUrl, packageName, appName, versionName);
        // Recorded before binding so download2 and unbind2 can find the model again by this id.
        models.put(downloadID, model);
        // The long id is cast to int for bind, so ids above Integer.MAX_VALUE wrap (4294967297
        // becomes 1), while the models map keeps the full long key.
        getDownloader().bind(context, (int) downloadID, downloadStatusChangeListener, model);
    }

    public void unbind2(long downloadId) {
        // Unbinding goes by the stored model's URL; the model stays in the map, so download2 for
        // this id still finds it afterwards.
        DownloadModel model = models.get(downloadId);
        if (model == null) {
            return;
        }
        getDownloader().unbind(model.getDownloadUrl(), 0);
    }

    public void download2(Activity activity, long downloadID, long gameId, long recId, long noticeId, String position, String packageName) {
        Logger.log(TAG, "download()" + "viewToken" + downloadID + ",gameID:" + gameId + ",recID:" + recId + ",noticeID:" + noticeId + ",position:" + position + ",packageName:" + packageName);
        // A fresh event config is built on every call, before the lookup, so it is also built when
        // no model exists for the id.
        SimpleDownloadEventConfig eventConfig = buildEventConfig();
        DownloadModel model = models.get(downloadID);
        if (model == null) {
            return;
        }
        // The model's URL and the id go to TTDownloader.action together with the literal 2 and a
        // null last argument, passed as they stand.
        getDownloader().action(model.getDownloadUrl(), downloadID, 2, eventConfig, null);
    }

    /**
     * Builds a model marked as not an ad, carrying the values given to bind2 plus the fixed
     * AD_EXTRA_VALUE.
     */
    private DownloadModel buildDownloadModel(long id, String downloadUrl, String packageName, String appName, String versionName) {
        return new AdDownloadModel.Builder()
                .setId(id)
                .setVersionName(versionName)
                .setDownloadUrl(downloadUrl)
                .setPackageName(packageName)
                .setAppName(appName)
                .setExtraValue(AD_EXTRA_VALUE)
                .setIsAd(false)
                .build();
    }

    /**
     * Each call asks TTDownloader for its instance with the stored context, so this fails with a
     * NullPointerException if init has not run.
     */
    private TTDownloader getDownloader() {
        return TTDownloader.inst(context.getApplicationContext());
    }

    /**
     * The click, pause, continue, install, open and failure labels come from DownloadEventLabels,
     * and click, completed and no-charge click events are all switched on.
     */
    private SimpleDownloadEventConfig buildEventConfig() {
        return new SimpleDownloadEventConfig.Builder()
                //set the tag and label
                .setClickButtonTag("click_button")
                .setClickStartLabel(DownloadEventLabels.CLICK_START_LABEL)
                .setClickPauseLabel(DownloadEventLabels.CLICK_PAUSE_LABEL)
                .setClickContinueLabel(DownloadEventLabels.CLICK_CONTINUE_LABEL)
                .setClickInstallLabel(DownloadEventLabels.CLICK_INSTALL_LABEL)
                .setOpenLabel(DownloadEventLabels.CLICK_OPEN_LABEL)
                .setDownloadFailedLabel(DownloadEventLabels.DOWNLOAD_FAILED_LABEL)
                .setIsEnableClickEvent(true)
                .setIsEnableCompletedEvent(true)
                .setIsEnableNoChargeClickEvent(true)
                .build();
    }


    /**
     * Event label constants plus a few key names, with EVENT_LABELS gathering the eleven event
     * labels into one set for membership checks.
     */
    public static class DownloadEventLabels {
        /**
         * 开始下载按钮
         */
        public static final String CLICK_START_LABEL = "click_start";
        public static final String CLICK_PAUSE_LABEL = "click_pause";
        public static final String CLICK_CONTINUE_LABEL = "click_continue";
        public static final String CLICK_INSTALL_LABEL = "click_install";
        public static final String CLICK_OPEN_LABEL = "click_open";
        public static final String DOWNLOAD_FINISH_LABEL = "download_finish";
        public static final String DOWNLOAD_FAILED_LABEL = "download_failed";
        public static final String INSTALL_FINISH_LABEL = "install_finish";
        public static final String INSTALL_WINDOW_SHOW_LABEL = "install_window_show";
        public static final String CLICK_ITEM_LABEL = "click_item";
        public static final String CLICK_DELETE_LABEL = "click_delete";

        /**
         * These and the id keys below are key names, not event labels, and are left out of
         * EVENT_LABELS.
         */
        public static final String POSITION = "position";
        public static final String VIDEO_WINDOW_LABEL = "video_window";
        public static final String DOWNLOAD_NOTIFICATION_LABEL = "download_notification";

        public static final String REC_ID = "rec_id";
        public static final String NOTICE_ID = "notice_id";
        public static final String REC_PACKAGE_NAME = "rec_package_name";

        /**
         * Filled once by the static block below with the eleven click, download and install
         * labels.
         */
        public static final Set<String> EVENT_LABELS = new HashSet<>();

        static {
            EVENT_LABELS.add(CLICK_START_LABEL);
            EVENT_LABELS.add(CLICK_PAUSE_LABEL);
            EVENT_LABELS.add(CLICK_CONTINUE_LABEL);
            EVENT_LABELS.add(CLICK_INSTALL_LABEL);
            EVENT_LABELS.add(CLICK_OPEN_LABEL);
            EVENT_LABELS.add(DOWNLOAD_FINISH_LABEL);
            EVENT_LABELS.add(DOWNLOAD_FAILED_LABEL);
            EVENT_LABELS.add(INSTALL_FINISH_LABEL);
            EVENT_LABELS.add(INSTALL_WINDOW_SHOW_LABEL);
            EVENT_LABELS.add(CLICK_ITEM_LABEL);
            EVENT_LABELS.add(CLICK_DELETE_LABEL);
        }
    }

    /**
     * Builds a new object on each call. If a put throws JSONException it is logged and the object
     * is returned with only the keys added before the failure.
     */
    final JSONObject buildDownloadConfigJson() {
        JSONObject downloadConfig = new JSONObject();
        try {
            downloadConfig.put("download_notification_config", DOWNLOAD_CONFIG_JSON);
            downloadConfig.put("hook", 1);
            downloadConfig.put("check_hijack", 1);
            downloadConfig.put("need_backup", 1);
            downloadConfig.put("is_enable_start_install_again", 0);
            downloadConfig.put("next_install_min_interval", 10000);
        } catch (JSONException e) {
            Logger.log(TAG, "JSONException:" + e.getMessage());
        }

        return downloadConfig;
    }

    /**
     * Returns null for null info. With a custom view it shows a non-cancelable dialog holding just
     * that view, with no title or buttons; otherwise it shows a themed dialog with title, message,
     * two buttons and a cancel listener. Both branches return a dialog that is already showing.
     */
    static Dialog createAlertDialog(DownloadAlertDialogInfo alertDialogInfo) {
        if (alertDialogInfo == null) {
            return null;
        }
        if (alertDialogInfo.mView != null) {
            AlertDialog dialog = new AlertDialog.Builder(alertDialogInfo.mContext).create();
            dialog.setView(alertDialogInfo.mView);
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        }
        int theme;
        // API 21 (Lollipop) and up uses Theme.Dialog.TTDownload, older devices
        // Theme.Dialog.TTDownloadOld, each looked up by style name through ResourceUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            theme = ResourceUtils.getStyleId("Theme.Dialog.TTDownload");
        } else {
            theme = ResourceUtils.getStyleId("Theme.Dialog.TTDownloadOld");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(alertDialogInfo.mContext, theme)
                .setTitle(alertDialogInfo.mTitle)
                .setMessage(alertDialogInfo.mMessage)
                .setPositiveButton(alertDialogInfo.mPositiveBtnText, new DialogPositiveListener(alertDialogInfo))
                .setNegativeButton(alertDialogInfo.mNegativeBtnText, new DialogNegativeListener(alertDialogInfo))
                .setOnCancelListener(new DialogCancelListener(alertDialogInfo));
        // The icon is optional; a null icon leaves the builder's default.
        if (alertDialogInfo.mIcon != null) {
            builder.setIcon(alertDialogInfo.mIcon);
        }
        // show() creates and displays the dialog, so the touch-outside rule is applied to a dialog
        // already on screen.
        AlertDialog alertDialog = builder.show();
        alertDialog.setCanceledOnTouchOutside(alertDialogInfo.mCancelableOnTouchOutside);

        return alertDialog;
    }

    /**
     * Private constructor, so only DownloadManager creates it, as init does when building the
     * downloader.
     */
    static class DownloadHttpService implements IDownloadHttpService {

        private DownloadHttpService() {
        }

        /**
         * Runs one request for the downloader: a tagged request with cache and retry off, the
         * caller's headers copied in, and the response wrapped as a connection. A null response
         * throws IOException; a response without a body returns null.
         */
        @Override
        public IDownloadHttpConnection downloadWithConnection(int downloadId, String url, List<HttpHeader> headers) throws IOException {
            // This tag is what DownloadHttpConnection.cancel passes to HttpClient.cancel; it is
            // built from the download id and the current time in milliseconds.
            String tag = "TAG_DOWNLOAD" + downloadId + "_" + System.currentTimeMillis();

            RequestBuilder builder = HttpClient.request(url)
                    .tag(tag)
                    .enableCache(false)
                    .enableRetry(false);
            // A null or empty header list adds nothing; otherwise each name and value is copied as
            // is.
            if (headers != null && headers.size() > 0) {
                for (HttpHeader header : headers) {
                    builder.header(header.getName(), header.getValue());
                }
            }
            HttpResponse response = builder.execute();
            if (response == null) {
                throw new IOException("can't get response");
            }
            // The body is cast to HttpResponseBody so its byte stream and close can be reached.
            HttpResponseBody body = (HttpResponseBody) response.body;
            if (body != null) {
                // The body is passed twice: its stream for reading and the body itself so end can
                // close it.
                return new DownloadHttpConnection(body.byteStream(), response, tag, body);
            }
            return null;
        }
    }
}
