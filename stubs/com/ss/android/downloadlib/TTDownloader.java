// Stand-in for the download library's TTDownloader.
package com.ss.android.downloadlib;

import android.content.Context;

import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadlib.addownload.DownloadConfigure;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The downloader. bind keeps a listener and a model per id; action fetches the bound model's URL
 * on a new thread through the configured IDownloadHttpService into the app's files dir, and tells
 * the listener and the configured DownloadEventLogger on that thread.
 */
public class TTDownloader {
    private static TTDownloader instance;
    private final DownloadConfigure configure = new DownloadConfigure();
    private final Map<Integer, DownloadStatusChangeListener> listeners = new HashMap<>();
    private final Map<Integer, DownloadModel> models = new HashMap<>();
    private Context context;

    /**
     * The one downloader; each call sets the application context it downloads for.
     */
    public static synchronized TTDownloader inst(Context context) {
        if (instance == null) {
            instance = new TTDownloader();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public DownloadConfigure getDownloadConfigure() {
        return configure;
    }

    public void bind(Context context, int id, DownloadStatusChangeListener listener, DownloadModel model) {
        listeners.put(id, listener);
        models.put(id, model);
    }

    /**
     * Drops every binding whose model has this URL; the int is not read.
     */
    public void unbind(String url, int hashCode) {
        models.entrySet().removeIf(entry -> url.equals(entry.getValue().getDownloadUrl()));
        listeners.keySet().retainAll(models.keySet());
    }

    /**
     * Does nothing for an id that is not bound. Only the id and the event config are read: the
     * bound model's URL is fetched into files/download_<id>.
     */
    public void action(String url, long id, int actionType, DownloadEventConfig eventConfig, DownloadController controller) {
        DownloadModel model = models.get((int) id);
        if (model == null) {
            return;
        }
        DownloadStatusChangeListener listener = listeners.get((int) id);
        File file = new File(context.getFilesDir(), "download_" + id);
        new Thread(() -> run((int) id, model, listener, eventConfig, file)).start();
    }

    private static void run(int id, DownloadModel model, DownloadStatusChangeListener listener, DownloadEventConfig eventConfig, File file) {
        DownloadEventLogger logger = GlobalInfo.getDownloadEventLogger();
        logger.onEvent(new DownloadEventModel(eventConfig.getClickStartLabel()));
        listener.onDownloadStart(model);
        try {
            fetch(id, model.getDownloadUrl(), file);
        } catch (Exception e) {
            logger.onEvent(new DownloadEventModel(eventConfig.getDownloadFailedLabel()));
            listener.onDownloadFailed(model, e);
            return;
        }
        listener.onDownloadFinished(model, file);
    }

    /**
     * A missing body or a response code outside 2xx is an IOException.
     */
    private static void fetch(int id, String url, File file) throws IOException {
        IDownloadHttpConnection connection = GlobalInfo.getDownloadHttpService().downloadWithConnection(id, url, new ArrayList<>());
        if (connection == null) {
            throw new IOException("no response body from " + url);
        }
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("response code " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.end();
        }
    }
}
