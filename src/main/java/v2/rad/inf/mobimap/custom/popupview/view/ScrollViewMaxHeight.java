/*
 * ScrollView whose measured height is capped at half the device screen, while the width is
 * measured as ScrollView normally does.
 */
package v2.rad.inf.mobimap.custom.popupview.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewMaxHeight extends ScrollView {

    public ScrollViewMaxHeight(Context context) {
        super(context);
    }

    public ScrollViewMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewMaxHeight(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Limits the height to at most half of the screen height.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the whole display height from system resources, not the parent's size. For example,
        // 1920 pixels gives an AT_MOST cap of 960, so shorter content keeps its own height.
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height / 2, MeasureSpec.AT_MOST));
    }
}
