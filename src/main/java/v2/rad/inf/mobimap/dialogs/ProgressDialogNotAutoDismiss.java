/*
 * Progress dialog whose dismiss can be blocked once: after setAutoClose(false), the next dismiss
 * only swaps in a cancel message and re-arms auto close. dismissManually always closes.
 */
package v2.rad.inf.mobimap.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ProgressDialogNotAutoDismiss extends ProgressDialog {
    private boolean autoClose = true;

    public ProgressDialogNotAutoDismiss(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        if(autoClose){
            super.dismiss();
        }else {
            // Re-armed first, so the following dismiss call closes the dialog.
            autoClose = true;
            // Posted to the main looper, so dismiss may be called from any thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setMessage(UtilHelper.getStringRes(R.string.msg_cancel_progress));
                }
            });
        }
    }

    public void dismissManually() {
        super.dismiss();
    }

    public void setAutoClose(boolean autoClose){
        this.autoClose = autoClose;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public interface OnButtonClickListener{
        void onClick(View v);
    }
}
