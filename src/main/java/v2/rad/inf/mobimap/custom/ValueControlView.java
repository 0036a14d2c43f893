/*
 * Stepper view that shows one entry of an integer list in a text field, with plus and minus
 * buttons moving an index through the list. Every index change goes through notifySetValue, which
 * tints each button grey at its end of the range and blue otherwise, then writes the current value
 * with the optional prefix placed before or after it. The prefix settings are read only when
 * notifySetValue runs, so set them before setListValue.
 */
package v2.rad.inf.mobimap.custom;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;

public class ValueControlView extends LinearLayout {
    private EditText mEdtValue;
    private ImageView btnPlug, btnMinus;
    private List<Integer> listValue;
    private boolean isBeforePrefix;
    private String prefix;
    /**
     * Index into listValue of the shown value; the buttons keep it between 0 and the last index.
     */
    private int indexChoice = 0;

    public ValueControlView(Context context) {
        super(context);
        initView();
    }

    public ValueControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ValueControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        listValue = new ArrayList<>();
        isBeforePrefix = false;
        prefix = "";
        indexChoice = 0;

        View view = inflate(getContext(), R.layout.custom_view_value_control, this);
        mEdtValue = view.findViewById(R.id.txtValue);
        btnPlug = view.findViewById(R.id.btnPlug);
        btnMinus = view.findViewById(R.id.btnMinus);

        btnPlug.setOnClickListener(v -> {
            // Stops at the last entry; with a list of 3 the index can reach 2 but not 3.
            if (indexChoice < listValue.size() - 1) {
                indexChoice = indexChoice + 1;
                notifySetValue();
            }
        });

        btnMinus.setOnClickListener(v -> {
            if (indexChoice > 0) {
                indexChoice = indexChoice - 1;
                notifySetValue();
            }
        });

    }

    public void setListValue(List<Integer> _listValue) {
        // The index is not reset here, so a replacement list keeps the current position.
        this.listValue = _listValue;
        notifySetValue();
    }

    public void setBeforePrefix(boolean beforePrefix) {
        isBeforePrefix = beforePrefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public boolean isBeforePrefix() {
        return isBeforePrefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getValue() {
        return listValue.get(indexChoice);
    }

    private void notifySetValue() {
        // With an empty list lastIndex is -1: both buttons turn grey and the guard below leaves
        // the text unchanged.
        int lastIndex = listValue.size() - 1;
        disableMinus(indexChoice <= 0);
        disablePlug(indexChoice >= lastIndex);
        if (indexChoice <= lastIndex) {
            // For example, prefix "$" with value 5 gives "$5" when isBeforePrefix is true and "5$"
            // otherwise; with an empty prefix only "5" is written.
            if (!TextUtils.isEmpty(prefix)) {
                String hint =
                        isBeforePrefix ? String.format("%s%s", prefix, listValue.get(indexChoice))
                                : String.format("%s%s", listValue.get(indexChoice), prefix);
                mEdtValue.setText(hint);
            } else {
                mEdtValue.setText(String.valueOf(listValue.get(indexChoice)));
            }
        }
    }

    private void disableMinus(boolean isEnable) {
        // A true argument applies md_grey_500 and false applies md_blue_A700, multiplied over the
        // icon.
        btnMinus.setColorFilter(ContextCompat.getColor(getContext(),
                isEnable ? R.color.md_grey_500 : R.color.md_blue_A700), PorterDuff.Mode.MULTIPLY);
    }

    private void disablePlug(boolean isEnable) {
        btnPlug.setColorFilter(ContextCompat.getColor(getContext(),
                isEnable ? R.color.md_grey_500 : R.color.md_blue_A700), PorterDuff.Mode.MULTIPLY);
    }

    public void setEnableValue(boolean isEnable) {
        mEdtValue.setEnabled(isEnable);
    }

    public void setHintColor(int color) {
        mEdtValue.setTextColor(color);
    }

    public void setBorderBackground(int background) {
        mEdtValue.setBackgroundColor(background);
    }
}
