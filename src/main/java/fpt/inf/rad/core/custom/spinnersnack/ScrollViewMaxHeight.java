/*
 * NestedScrollView subclass whose three constructors and onMeasure only call the superclass. It
 * therefore measures and scrolls exactly like a NestedScrollView, with no height limit applied.
 */
package fpt.inf.rad.core.custom.spinnersnack;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ScrollViewMaxHeight extends NestedScrollView {
    public ScrollViewMaxHeight(Context context) {
        super(context);
    }

    public ScrollViewMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
