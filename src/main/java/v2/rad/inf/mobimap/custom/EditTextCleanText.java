/*
 * Composite view that pairs a non-editable text field with a clear icon, both inflated from one
 * layout. The icon is hidden while the field is empty and shown once it holds text. Tapping the
 * icon first notifies the registered listener, then empties the field. Clicks on the field are
 * forwarded as clicks on this whole view, so callers attach one click listener here rather than on
 * the inner EditText.
 */
package v2.rad.inf.mobimap.custom;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import v2.rad.inf.mobimap.R;

public class EditTextCleanText extends LinearLayout {
    private EditText inputText;
    private OnCleanInputTextListener listener;

    public EditTextCleanText(Context context) {
        super(context);
        initView();
    }

    public EditTextCleanText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditTextCleanText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        final ImageView cleanText;
        View view = inflate(getContext(), R.layout.custom_view_edit_text_clean_text, this);
        inputText = view.findViewById(R.id.edt_custom_view_edit_text_input);
        cleanText = view.findViewById(R.id.img_custom_view_edit_text_clean);

        cleanText.setVisibility(View.GONE);

        // callOnClick runs this LinearLayout's own click listener, if one is set, so a tap on the
        // field acts like a tap on the view.
        inputText.setOnClickListener((View.OnClickListener) v -> callOnClick());

        // The listener is told before the text is cleared; the setText call below then triggers
        // onTextChanged, which hides the icon again.
        cleanText.setOnClickListener((View.OnClickListener) v -> {
            if (null != listener) {
                listener.onCleanText();
            }
            if (null != inputText && !TextUtils.isEmpty(inputText.getText().toString())) {
                inputText.setText("");
            }
        });

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for every change, including programmatic setText calls, so text set through
                // setText(String) also shows the icon.
                if (TextUtils.isEmpty(s))
                    cleanText.setVisibility(View.GONE);
                else
                    cleanText.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Called last so the field can display and be cleared but never takes focus or typed
        // input; values arrive only through setText.
        disableKeyboard();
    }

    public void disableKeyboard() {
        inputText.setRawInputType(InputType.TYPE_NULL);
        inputText.setInputType(InputType.TYPE_NULL);// disable editing field
        inputText.setFocusable(false);
        inputText.setCursorVisible(false);
    }

    public String getText() {
        return this.getInputText().getText().toString();
    }

    public void setText(String value) {
        this.getInputText().setText(value);
    }

    public void setHintText(String placeholder) {
        this.getInputText().setHint(placeholder);
    }

    public void setTextGravity(int gravity) {
        this.getInputText().setGravity(gravity);
    }

    public EditText getInputText() {
        return inputText;
    }

    public void setOnCleanInputTextListener(OnCleanInputTextListener listener) {
        this.listener = listener;
    }

    public interface OnCleanInputTextListener {
        void onCleanText();
    }
}
