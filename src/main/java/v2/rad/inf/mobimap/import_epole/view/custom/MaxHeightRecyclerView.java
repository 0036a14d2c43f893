/*
 * A RecyclerView whose measured height is capped at a fixed number of density-independent pixels,
 * with width measuring left unchanged.
 */
package v2.rad.inf.mobimap.import_epole.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {
    public MaxHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cap is in dp and is converted to pixels on every measure pass.
     */
    private static final int MAX_HEIGHT = 100;

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Uses the system display density, so a density of 2.0 gives 200 px and 3.0 gives 300 px.
        int maxHeightPx = (int) (MAX_HEIGHT * Resources.getSystem().getDisplayMetrics().density);
        // AT_MOST lets the list be shorter than the cap but never taller. The parent's own height
        // spec is replaced entirely, so an exact or smaller parent limit does not take effect.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, newHeightSpec);
    }
}
