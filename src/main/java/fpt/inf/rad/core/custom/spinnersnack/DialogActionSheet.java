/*
 * Bottom-sheet style dialog with a title, message, close and confirm buttons, a search field and a
 * container for added views. Each constructor sets the theme and layout, then initView binds the
 * views and wires the close button, the background tap and the search field's text watcher.
 * Callers fill it through setDialogTitle, setDialogMessage, setPositiveButton and addLayout.
 * Search text and close clicks go out through the OnSearchData and OnClickButtonCancel callbacks.
 */
package fpt.inf.rad.core.custom.spinnersnack;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fpt.inf.rad.core.R;

public class DialogActionSheet extends Dialog {
    private TextView tvTitle, tvtMessage;
    private Button btnClose;
    private EditText searchView;
    private LinearLayout subContent;
    private OnClickButtonCancel onClickButtonCancel;
    private OnSearchData onSearchData;

    /**
     * Only chooses the theme in the constructor. Nothing else reads it.
     */
    private boolean isCustomTheme;

    public void setClickButtonCancel(OnClickButtonCancel onClickButtonCancel) {
        this.onClickButtonCancel = onClickButtonCancel;
    }

    public DialogActionSheet(@NonNull Context context) {
        super(context, R.style.DialogActionSheetTheme);
        // The content view must be set before initView, because every findViewById there searches
        // this layout.
        setContentView(R.layout.core_dialog_action_sheet_view_custom);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        initView();
    }

    public DialogActionSheet(@NonNull Context context, boolean isCustomTheme) {
        // true selects the full-parent theme, false the same theme as the one-argument
        // constructor.
        super(context, isCustomTheme ? R.style.DialogActionSheetThemeFullParent : R.style.DialogActionSheetTheme);
        this.isCustomTheme = isCustomTheme;
        setContentView(R.layout.core_dialog_action_sheet_view_custom);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Only this constructor resizes the window for the soft keyboard, keeping the search field
        // visible while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    public void dismissDialog() {
        dismiss();
    }

    public void setOnSearchQuery(OnSearchData onSearchData) {
        this.onSearchData = onSearchData;
    }

    /**
     * init view for dialog
     */
    public void initView() {
        //Binding view
        btnClose = findViewById(R.id.dialogActionSheet_btnClose);
        tvTitle = findViewById(R.id.dialogActionSheet_tvTitle);
        tvtMessage = findViewById(R.id.dialogActionSheet_tvMessage);
        searchView = findViewById(R.id.searchViewCustom);

        // Closes the dialog first, then notifies the cancel listener if one is set.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickButtonCancel != null) {
                    onClickButtonCancel.onClickButtonCancel();
                }
            }

        });
        // A tap on the main container dismisses the dialog without calling the cancel listener.
        this.findViewById(R.id.dialogActionSheet_rlMainContain).setOnClickListener(v -> {
            dismiss();

        });
        subContent = findViewById(R.id.dialogActionSheet_llSubContent);

        // Sends the full text on every change, so clearing the field sends an empty string.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onSearchData != null) {
                    onSearchData.onSearch(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //Set title for dialog
    public void setDialogTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void hideDialogTitle() {
        tvTitle.setVisibility(View.GONE);
    }

    //set message
    public void setDialogMessage(String message) {
        if (tvtMessage != null) {
            tvtMessage.setVisibility(View.VISIBLE);
            tvtMessage.setText(message);

        }

    }

    //Add view to dialogsub
    private void addView(View subContent) {
        // The message is hidden whenever a view is added. Each call appends another view after the
        // existing ones.
        if (this.subContent != null) {
            tvtMessage.setVisibility(View.GONE);
            this.subContent.addView(subContent);
        }
    }

    //Set text and onclicklistener to button positive for dialog
    public void setPositiveButton(String title, View.OnClickListener onClickListener) {
        // The confirm button stays hidden until this is called. Each call replaces its click
        // listener, and the button does not dismiss the dialog by itself.
        Button btnConfirm = findViewById(R.id.dialogActionSheet_btnConfirm);
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setText(title);
        btnConfirm.setOnClickListener(onClickListener);
    }

    /**
     * Exposes the container that addLayout fills, so callers can change it directly.
     */
    public ViewGroup getSubView() {
        return subContent;
    }
    public void addLayout(View v) {
        addView(v);
    }
    //interface onclick button close in dialog
    public interface OnClickButtonCancel {
        public void onClickButtonCancel();
    }
    public interface OnSearchData {
        void onSearch(String value);
    }
    public interface OnRefresh {
        public void onSwipeRefresh();
    }
}
