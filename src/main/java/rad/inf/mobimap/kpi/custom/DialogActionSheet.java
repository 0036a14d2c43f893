/*
 * Dialog laid out as an action sheet with a title, a message, a container for extra views, a close
 * button and a confirm button. Tapping the close button or the outer container dismisses it.
 * setPositiveButton makes the confirm button visible with its text and listener. Adding a view to
 * the container hides the message, and setting a message shows it again.
 */
package rad.inf.mobimap.kpi.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import rad.inf.mobimap.kpi.R;

public class DialogActionSheet extends Dialog {

    private Button btnClose;

    private TextView tvTitle;

    private TextView tvtMessage;

    private LinearLayout subContent;

    private boolean isCustomTheme;

    public DialogActionSheet(Context context) {
        super(context, R.style.DialogActionSheetTheme);
        setContentView(R.layout.dialog_action_sheet_view_custom);
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        initView();
    }

    public DialogActionSheet(Context context, boolean isCustomTheme) {
        // The flag picks the full-parent theme and makes the window resize for the soft keyboard,
        // so input fields inside stay in view.
        super(context, isCustomTheme ? R.style.DialogActionSheetThemeFullParent : R.style.DialogActionSheetTheme);
        this.isCustomTheme = isCustomTheme;
        setContentView(R.layout.dialog_action_sheet_view_custom);
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    /**
     * Must run after setContentView, since the lookups search the inflated layout. Any tap that
     * reaches the main container closes the dialog.
     */
    public void initView() {
        btnClose = findViewById(R.id.dialogActionSheet_btnClose);
        tvTitle = findViewById(R.id.dialogActionSheet_tvTitle);
        tvtMessage = findViewById(R.id.dialogActionSheet_tvMessage);
        btnClose.setOnClickListener(clickedView -> {
            dismiss();
        });
        findViewById(R.id.dialogActionSheet_rlMainContain).setOnClickListener(clickedView -> {
            dismiss();
        });
        subContent = findViewById(R.id.dialogActionSheet_llSubContent);
    }

    public void setDialogTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void hideDialogTitle() {
        // Unlike the setters, this has no null check, so it needs initView to have found the
        // title.
        tvTitle.setVisibility(View.GONE);
    }

    public void setDialogMessage(String message) {
        if (tvtMessage != null) {
            tvtMessage.setVisibility(View.VISIBLE);
            tvtMessage.setText(message);
        }
    }

    /**
     * Does nothing when the container was not found; otherwise it hides the message so the added
     * view takes its place.
     */
    private void addView(View view) {
        if (subContent != null) {
            tvtMessage.setVisibility(View.GONE);
            subContent.addView(view);
        }
    }

    public void setPositiveButton(String strFill, View.OnClickListener onClickListener) {
        Button btnConfirm = findViewById(R.id.dialogActionSheet_btnConfirm);
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setText(strFill);
        btnConfirm.setOnClickListener(onClickListener);
    }

    public ViewGroup getSubView() {
        return subContent;
    }

    public void addLayout(View layout) {
        addView(layout);
    }

}
