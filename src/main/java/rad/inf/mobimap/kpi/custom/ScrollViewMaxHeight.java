/*
 * Scroll view whose height is capped at half the height of the whole display, whatever height the
 * parent offers.
 */
package rad.inf.mobimap.kpi.custom;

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

    public ScrollViewMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollViewMaxHeight(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by an AT_MOST spec. On a 1920 px tall display the
        // view can be at most 960 px tall, and shorter when its content is.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Resources.getSystem().getDisplayMetrics().heightPixels / 2, MeasureSpec.AT_MOST));
    }
}
