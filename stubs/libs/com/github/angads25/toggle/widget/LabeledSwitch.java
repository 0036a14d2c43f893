/*
 * Stand-in for the toggle library's LabeledSwitch (com.github.angads25:toggle, not served by a
 * registry): an on/off switch that shows its label. Only the members the app calls.
 */
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a flat rounded rectangle with its label and flips at once on a click, without the
 * library's animation; the library's XML attributes for labels, colours and initial state are not
 * read from attrs, so only the defaults here and the setters take effect.
 */
public class LabeledSwitch extends View {

    /** Called when a tap switches the state. */
    public interface OnToggledListener {
        void onSwitched(LabeledSwitch toggleableView, boolean isOn);
    }

    private boolean on;
    private String labelOn = "ON";
    private String labelOff = "OFF";
    private int colorOn = 0xFF2196F3;
    private int colorOff = 0xFF9E9E9E;
    private int colorDisabled = 0xFFBDBDBD;
    private OnToggledListener onToggledListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            setOn(!on);
            if (onToggledListener != null) onToggledListener.onSwitched(this, on);
        });
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public String getLabelOn() {
        return labelOn;
    }

    public void setLabelOn(String labelOn) {
        this.labelOn = labelOn;
        invalidate();
    }

    public String getLabelOff() {
        return labelOff;
    }

    public void setLabelOff(String labelOff) {
        this.labelOff = labelOff;
        invalidate();
    }

    public int getColorDisabled() {
        return colorDisabled;
    }

    public void setColorDisabled(int colorDisabled) {
        this.colorDisabled = colorDisabled;
        invalidate();
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(!isEnabled() ? colorDisabled : on ? colorOn : colorOff);
        float r = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(getHeight() * 0.45f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(on ? labelOn : labelOff, getWidth() / 2f, r - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
