/*
 * Supplies the download library's UI pieces: notifications, alert dialogs and toasts. Dialog
 * creation goes to DownloadManager's static factory and toasts to the SDK's ToastUtils singleton.
 */
package com.ss.union.game.sdk.download;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.ss.android.download.api.config.DownloadUIFactory;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.union.game.sdk.common.utils.ToastUtils;

class DownloadUiAdapter  implements DownloadUIFactory {
    final DownloadManager owner;
    DownloadUiAdapter(DownloadManager owner){
        this.owner = owner;
    }

    @Override
    public Notification buildNotification(@NonNull NotificationCompat.Builder builder) {
        // FLAG_ONGOING_EVENT is added to whatever flags the builder set, so the user cannot swipe
        // the notification away.
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

    @Override
    public Dialog showAlertDialog(@NonNull DownloadAlertDialogInfo alertDialogInfo) {
        return DownloadManager.createAlertDialog(alertDialogInfo);
    }

    /**
     * Only the message is shown; the type, context, model, drawable and duration arguments are not
     * read.
     */
    @Override
    public void showToastWithDuration(int i, @Nullable Context context, @Nullable DownloadModel downloadModel, String message, Drawable drawable, int duration) {
        ToastUtils.getInstance().show(message);
    }
}
