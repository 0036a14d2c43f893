/*
 * Stand-in for the angads25 toggle library's LabeledSwitch (no registry serves it): a label that
 * shows labelOn or labelOff, flips on a tap while enabled and tells the listener.
 */
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {
    private String labelOn = "ON";
    private String labelOff = "OFF";
    private int colorOn = Color.rgb(0x1E, 0x88, 0xE5);
    private int colorOff = Color.rgb(0x9E, 0x9E, 0x9E);
    private int colorDisabled = Color.rgb(0xE0, 0xE0, 0xE0);

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setOnClickListener(v -> {
            setOn(!isOn);
            if (onToggledListener != null) onToggledListener.onSwitched(this, isOn);
        });
        refresh();
    }

    @Override
    public void setOn(boolean on) {
        super.setOn(on);
        refresh();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refresh();
    }

    public String getLabelOn() {
        return labelOn;
    }

    public void setLabelOn(String label) {
        labelOn = label;
        refresh();
    }

    public String getLabelOff() {
        return labelOff;
    }

    public void setLabelOff(String label) {
        labelOff = label;
        refresh();
    }

    public int getColorDisabled() {
        return colorDisabled;
    }

    public void setColorDisabled(int color) {
        colorDisabled = color;
        refresh();
    }

    private void refresh() {
        if (labelOn == null) return; // called from the super constructor chain before the fields are set
        setText(isOn ? labelOn : labelOff);
        setBackgroundColor(!isEnabled() ? colorDisabled : isOn ? colorOn : colorOff);
    }
}
