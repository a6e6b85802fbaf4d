/*
 * Passes a dialog's cancel event to the status-change listener held in the download alert dialog
 * info, if one is set; with none, cancelling does nothing further.
 */
package com.ss.union.game.sdk.download;

import android.content.DialogInterface;

import com.ss.android.download.api.model.DownloadAlertDialogInfo;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DownloadAlertDialogInfo info;

    DialogCancelListener(DownloadAlertDialogInfo info) {
        this.info = info;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (info.mDialogStatusChangedListener != null) {
            info.mDialogStatusChangedListener.onCancel(dialog);
        }
    }
}
