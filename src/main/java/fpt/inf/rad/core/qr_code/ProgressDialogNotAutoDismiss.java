/*
 * A ProgressDialog whose dismiss() can be made to refuse one close: with autoClose false, a
 * dismiss call keeps the dialog open, re-arms autoClose and swaps the message to a cancel text, so
 * the next dismiss closes it. dismissManually closes regardless of the flag.
 */
package fpt.inf.rad.core.qr_code;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import fpt.inf.rad.core.R;
import fpt.inf.rad.core.util.CoreUtilHelper;

public class ProgressDialogNotAutoDismiss extends ProgressDialog {
    private boolean autoClose = true;

    public ProgressDialogNotAutoDismiss(Context context) {
        super(context);
    }

    public interface OnButtonClickListener {
        void onClick(View v);
    }

    @Override
    public void dismiss() {
        // chỉ ngăn người dùng tự đóng dialog
        if (autoClose) {
            super.dismiss();
        } else {
            // Re-arming here means only one dismiss is swallowed per setAutoClose(false);
            // setMessage is posted to the main looper so it runs on the UI thread.
            autoClose = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setMessage(CoreUtilHelper.getStringRes(R.string.msg_cancel_progress));
                }
            });
        }
    }

    public void dismissManually() {
        super.dismiss();
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public boolean isAutoClose() {
        return autoClose;
    }
}
