/*
 * ProgressDialog whose show and dismiss run only when it was built with an Activity that is not
 * finishing; any other Context leaves the field null, so both calls then do nothing.
 */
package v2.rad.inf.mobimap.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogSafe extends ProgressDialog {
    Activity context;

    public ProgressDialogSafe(Context context) {
        super(context);
        // Only an Activity can report isFinishing, hence the instanceof check.
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    public ProgressDialogSafe(Context context, int theme) {
        super(context, theme);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Override
    public void show() {
        if (!isShowing() && this.context != null && !this.context.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing() && this.context != null && !this.context.isFinishing()) {
            super.dismiss();
        }
    }
}
