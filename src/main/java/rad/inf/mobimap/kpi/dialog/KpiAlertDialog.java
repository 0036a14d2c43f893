/*
 * Holds title, message, button labels and callbacks set through chainable setters, and applies
 * them to a custom layout only in onCreate, which the platform runs once when the dialog is first
 * created. Values changed after that point are stored but never pushed to the views. Null or empty
 * text hides its view, and a guideline splits the button row between whichever buttons have
 * labels. show needs an Activity context that is not finishing, and repeated show or dismiss calls
 * are ignored.
 */
package rad.inf.mobimap.kpi.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import rad.inf.mobimap.kpi.R;

/**
 * Alert dialog theo cấu trúc customer của KPI
 */
public class KpiAlertDialog extends AlertDialog {
    private TextView customDialogTitle, customDialogMessage;
    private Button customDialogPositive, customDialogNegative;
    private Guideline customDialogGuideLineBetween;
    private ImageView customDialogClose;
    /**
     * Kept so show can check whether the host Activity is finishing.
     */
    private Context ctx;

    /**
     * False by default, so the close icon only appears after setCloseButton(true) with no later
     * disableCloseButton.
     */
    private boolean isEnableCloseButton = false;
    /**
     * Empty defaults mean any part the caller never sets is hidden in onCreate.
     */
    private String tittle = "", message = "";
    private String positiveActionTitle = "";
    private OnDialogCallback onPositiveClick = null;
    private String negativeActionTitle = "";
    private OnDialogCallback onNegativeClick = null;
    private String anotherActionTitle = "";
    private OnDialogCallback onAnotherActionClick = null;

    /**
     * Only this package-private constructor makes the dialog non-cancelable; the public one keeps
     * the platform default.
     */
    KpiAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.ctx = context;
        setCancelable(false);
    }

    public KpiAlertDialog(Context context) {
        super(context);
        this.ctx = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_alert_dialog);
        // A transparent window background lets the inflated layout draw its own background without
        // the default window frame behind it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        customDialogGuideLineBetween = findViewById(R.id.customDialogGuideLineBetween);
        customDialogTitle = findViewById(R.id.customDialogTitle);
        customDialogMessage = findViewById(R.id.customDialogMessage);
        customDialogPositive = findViewById(R.id.customDialogPositive);
        customDialogNegative = findViewById(R.id.customDialogNegative);
        customDialogClose = findViewById(R.id.customDialogClose);

        checkOpenComponent(customDialogTitle, tittle);
        checkOpenComponent(customDialogMessage, message);

        // Case trace: only a positive label gives percent 0 and the positive button takes the full
        // row; only a negative label gives 1; both give 0.5. If both labels are empty the percent
        // is 0 and both buttons are hidden anyway.
        if (negativeActionTitle.isEmpty()) { // set positive full
            customDialogGuideLineBetween.setGuidelinePercent(0);
        } else if (positiveActionTitle.isEmpty()) { // set negative full
            customDialogGuideLineBetween.setGuidelinePercent(1);
        } else { // 50%
            customDialogGuideLineBetween.setGuidelinePercent(0.5f);
        }
        // A label set with a null callback shows a button that does nothing when tapped.
        checkOpenComponentWithCallback(customDialogPositive, positiveActionTitle, onPositiveClick);
        checkOpenComponentWithCallback(customDialogNegative, negativeActionTitle, onNegativeClick);
        customDialogClose.setVisibility(isEnableCloseButton ? View.VISIBLE : View.GONE);
        // The close icon dismisses directly, skipping both action callbacks.
        customDialogClose.setOnClickListener(v -> dismiss());
    }


    private void checkOpenComponent(TextView component, String content) {
        checkOpenComponentWithCallback(component, content, null);
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so either hides the view with GONE,
     * which also frees its layout space. Buttons pass through here too because Button is a
     * TextView.
     */
    private void checkOpenComponentWithCallback(TextView component, String content, OnDialogCallback onDialogCallback) {
        if (!TextUtils.isEmpty(content)) {
            component.setVisibility(View.VISIBLE);
            component.setText(content);
            if (onDialogCallback != null) {
                component.setOnClickListener(v -> onDialogCallback.onClick());
            }
        } else {
            component.setVisibility(View.GONE);
        }
    }

    // set tittle
    public KpiAlertDialog setTitle(String MsgTittle) {
        this.tittle = MsgTittle;
        return this;
    }

    // set Msg
    public KpiAlertDialog setMsg(String message) {
        this.message = message;
        return this;
    }

    public KpiAlertDialog disableCloseButton() {
        this.isEnableCloseButton = false;
        return this;
    }

    public KpiAlertDialog setCloseButton(boolean isEnableCloseButton) {
        this.isEnableCloseButton = isEnableCloseButton;
        return this;
    }

    // set positive button action
    public KpiAlertDialog setPositiveAction(String ActionTitle, OnDialogCallback onAction) {
        this.positiveActionTitle = ActionTitle;
        this.onPositiveClick = onAction;
        return this;
    }

    // set negative button action
    public KpiAlertDialog setNegativeAction(String ActionTitle, OnDialogCallback onAction) {
        this.negativeActionTitle = ActionTitle;
        this.onNegativeClick = onAction;
        return this;
    }

    // set another action
    public KpiAlertDialog setAnotherAction(String ActionTitle, OnDialogCallback onAction) {
        this.anotherActionTitle = ActionTitle;
        this.onAnotherActionClick = onAction;
        return this;
    }


    @Override
    public void show() {
        // Outside an Activity, or while it is finishing, show silently does nothing, so isShowing
        // may still be false afterwards. The isShowing check ignores a second show on an already
        // visible dialog.
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            if (!isShowing())
                super.show();
        }
    }

    /**
     * Dismisses whenever the dialog is showing, also while the Activity is finishing.
     * Dismissing a hidden dialog is a no-op.
     */
    @Override
    public void dismiss() {
        if (isShowing())
            super.dismiss();
    }

    /**
     * Zero-argument click callback used for every button and by DialogUtil.
     */
    public interface OnDialogCallback {
        void onClick();
    }
}
