// Stand-in for the download library's DownloadUIFactory.
package com.ss.android.download.api.config;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;

/**
 * Builds the notifications, dialogs and toasts the downloader shows.
 */
public interface DownloadUIFactory {
    Notification buildNotification(NotificationCompat.Builder builder);

    Dialog showAlertDialog(DownloadAlertDialogInfo alertDialogInfo);

    void showToastWithDuration(int i, Context context, DownloadModel downloadModel, String message, Drawable drawable, int duration);
}
