// Stand-in for the download library's DownloadAlertDialogInfo.
package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What a download dialog shows, filled in by the downloader, and whom it tells about the user's
 * choice.
 */
public class DownloadAlertDialogInfo {
    public Context mContext;
    public String mTitle;
    public String mMessage;
    public String mPositiveBtnText;
    public String mNegativeBtnText;
    public Drawable mIcon;
    public View mView;
    public boolean mCancelableOnTouchOutside;
    public OnDialogStatusChangedListener mDialogStatusChangedListener;

    /**
     * Told which way the dialog was closed.
     */
    public interface OnDialogStatusChangedListener {
        void onPositiveBtnClick(DialogInterface dialog);

        void onNegativeBtnClick(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }
}
