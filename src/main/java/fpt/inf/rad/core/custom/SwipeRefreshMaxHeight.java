/*
 * SwipeRefreshLayout whose height is limited to half the screen height. onMeasure swaps the
 * parent's height spec for an AT_MOST spec before the superclass measures.
 */
package fpt.inf.rad.core.custom;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshMaxHeight extends SwipeRefreshLayout {

    public SwipeRefreshMaxHeight(Context context){
        super(context);
    }


    public SwipeRefreshMaxHeight(Context context, AttributeSet ats){
        super(context,ats);
    }

    @Override public void onMeasure(int widhtMeasureSpec, int heightMeasureSpec) {

        // The incoming height spec is dropped. For example, a 1920 px tall display gives AT_MOST
        // 960, whatever the parent offers.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Resources.getSystem().getDisplayMetrics().heightPixels/2, MeasureSpec.AT_MOST);
        super.onMeasure(widhtMeasureSpec,heightMeasureSpec);
    }
}
