/*
 * A RecyclerView whose height is capped at half the screen height reported by the system display
 * metrics, whatever height constraint its parent passes in. Width measurement is left unchanged.
 */
package v2.rad.inf.mobimap.custom.recycleview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewMaxHeight extends RecyclerView {

    public RecycleViewMaxHeight(Context context) {
        super(context);
    }

    public RecycleViewMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        // The parent's heightSpec is discarded. On a 1920-pixel-tall display this gives AT_MOST
        // 960, so a short list wraps its content and a long one stops at 960.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(Resources.getSystem().getDisplayMetrics().heightPixels / 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, newHeightSpec);
    }
}
