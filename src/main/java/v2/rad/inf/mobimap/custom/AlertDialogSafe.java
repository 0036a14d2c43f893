/*
 * Wraps AlertDialog so that show and dismiss run only while the Activity given at construction is
 * non-null and not finishing.
 */
package v2.rad.inf.mobimap.custom;

import android.app.Activity;
import android.app.AlertDialog;

// Shows and dismisses only while the hosting Activity is not finishing
public class AlertDialogSafe extends AlertDialog {

    private Activity context;

    public AlertDialogSafe(Activity context) {
        super(context);
        this.context = context;
    }

    public AlertDialogSafe(Activity context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void show() {
        if (!isShowing() && context != null && !context.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // A dismiss requested after the Activity has started finishing is dropped, so the dialog
        // stays as it is.
        if (isShowing() && context != null && !context.isFinishing()) {
            super.dismiss();
        }
    }
}
