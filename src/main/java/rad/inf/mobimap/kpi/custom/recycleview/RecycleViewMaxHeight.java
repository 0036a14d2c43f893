/*
 * RecyclerView whose height is limited to half the device display height, while width is measured
 * by the normal RecyclerView logic.
 */
package rad.inf.mobimap.kpi.custom.recycleview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewMaxHeight extends RecyclerView {
    public RecycleViewMaxHeight(@NonNull Context context) {
        super(context);
    }

    public RecycleViewMaxHeight(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewMaxHeight(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Height is capped at half of the screen height
        int newHeight = Resources.getSystem().getDisplayMetrics().heightPixels / 2;
        // The incoming height spec is replaced rather than combined, so the parent's own limit is
        // ignored. AT_MOST lets short lists wrap their content: on a 1920 px display, a 3-row list
        // keeps its own height and a 50-row list stops at 960 px.
        heightSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
