/*
 * Shows a progress dialog with an optional title and message on a custom layout, which outside
 * taps cannot close. Title and message are stored by the setters and applied in onCreate, where
 * null or empty text hides its view; later changes do not reach the views. Both show and dismiss
 * act only when the context is an Activity that is not finishing, so a dismiss during finishing
 * leaves the dialog as it is.
 */
package rad.inf.mobimap.kpi.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import rad.inf.mobimap.kpi.R;

public class KpiProgressDialog extends AlertDialog {
    private Context ctx;
    private TextView customProgressTitle, customProgressMessage;
    private ProgressBar customProgressProgressBar;
    /**
     * Null until set, which hides the matching view in onCreate.
     */
    private String title, msg;

    public KpiProgressDialog(Context context) {
        super(context);
        this.ctx = context;
    }

    public KpiProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.ctx = context;
    }

    public KpiProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.ctx = context;
    }

    // set tittle
    public KpiProgressDialog setTitle(String MsgTittle) {
        this.title = MsgTittle;
        return this;
    }

    // set Msg
    public KpiProgressDialog setMsg(String message) {
        this.msg = message;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_kpi_progress_dialog);

        customProgressTitle = findViewById(R.id.customProgressTitle);
        customProgressProgressBar = findViewById(R.id.customProgressProgressBar);
        customProgressMessage = findViewById(R.id.customProgressMessage);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside taps cannot close the dialog; back press still follows the cancelable flag given
        // to the constructor.
        KpiProgressDialog.this.setCanceledOnTouchOutside(false);
        checkOpenComponent(customProgressTitle, title);
        checkOpenComponent(customProgressMessage, msg);
    }

    private void checkOpenComponent(TextView component, String content) {
        if (!TextUtils.isEmpty(content)) {
            component.setVisibility(View.VISIBLE);
            component.setText(content);
        } else {
            component.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // Unlike KpiAlertDialog.dismiss, this also requires a live Activity context, so nothing
        // happens when the context is not an Activity or is finishing.
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            if (isShowing())
                super.dismiss();
        }
    }

    @Override
    public void show() {
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            if (!isShowing())
                super.show();
        }
    }
}
