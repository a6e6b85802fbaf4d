/*
 * Passes a click on the dialog's positive button to the status-change listener in the download
 * alert dialog info when it is set; the which argument is not read.
 */
package com.ss.union.game.sdk.download;

import android.content.DialogInterface;

import com.ss.android.download.api.model.DownloadAlertDialogInfo;

final class DialogPositiveListener implements DialogInterface.OnClickListener {

    final DownloadAlertDialogInfo info;
    DialogPositiveListener(DownloadAlertDialogInfo info){
        this.info = info;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(info.mDialogStatusChangedListener != null) {
            info.mDialogStatusChangedListener.onPositiveBtnClick(dialog);
        }
    }
}
