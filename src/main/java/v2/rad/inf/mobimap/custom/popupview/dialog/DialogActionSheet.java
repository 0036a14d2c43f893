/*
 * Bottom-sheet style dialog built from one layout: a title, an optional message, a container for
 * caller-supplied views, a confirm button revealed on demand, and a close button. Both the close
 * button and the outer container dismiss it on click. Adding a view hides the message, so calling
 * setDialogMessage after addLayout shows it again.
 */
package v2.rad.inf.mobimap.custom.popupview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import v2.rad.inf.mobimap.R;

public class DialogActionSheet extends Dialog {

    private LinearLayout subContent;
    private TextView tvTitle, tvtMessage;
    private Button btnClose;
    private boolean isCustomTheme;

    public DialogActionSheet(Context context) {
        super(context,
                R.style.DialogActionSheetTheme);

        setContentView(R.layout.dialog_action_sheet_view_custom);
        // Window animations come from the DialogAnimation style and apply when the dialog is shown
        // and hidden.
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.initView();
    }

    public DialogActionSheet(Context context, boolean isCustomTheme) {
        // A true flag picks the DialogActionSheetThemeFullParent style; false picks the same theme
        // as the one-argument constructor.
        super(context, isCustomTheme ? R.style.DialogActionSheetThemeFullParent : R.style.DialogActionSheetTheme);
        this.isCustomTheme = isCustomTheme;

        setContentView(R.layout.dialog_action_sheet_view_custom);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.initView();
    }

    public void initView() {
        btnClose = findViewById(R.id.dialogActionSheet_btnClose);
        tvTitle = findViewById(R.id.dialogActionSheet_tvTitle);
        tvtMessage = findViewById(R.id.dialogActionSheet_tvMessage);

        btnClose.setOnClickListener(v -> dismiss());
        // Taps on the surrounding container close the dialog, just like the close button.
        findViewById(R.id.dialogActionSheet_rlMainContain).setOnClickListener(v -> dismiss());

        subContent = findViewById(R.id.dialogActionSheet_llSubContent);
    }

    public void setDialogTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setDialogMessage(String message) {
        if (tvtMessage != null) {
            tvtMessage.setVisibility(View.VISIBLE);
            tvtMessage.setText(message);
        }
    }

    private void addView(View view) {
        if (subContent != null) {
            tvtMessage.setVisibility(View.GONE);
            subContent.addView(view);
        }
    }

    public void setPositiveButton(String title, View.OnClickListener listener) {
        // The confirm button is looked up on each call, and its listener does not dismiss the
        // dialog unless it calls dismiss itself.
        Button btnConfirm = findViewById(R.id.dialogActionSheet_btnConfirm);
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setText(title);
        btnConfirm.setOnClickListener(listener);
    }

    public ViewGroup getSubView() {
        return subContent;
    }

    public void addLayout(View view) {
        addView(view);
    }
}
