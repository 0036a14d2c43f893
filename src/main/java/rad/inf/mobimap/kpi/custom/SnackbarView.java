/*
 * Transparent CoordinatorLayout that serves as the host for custom snackbars made from a builder.
 */
package rad.inf.mobimap.kpi.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

public class SnackbarView extends CoordinatorLayout {

    public SnackbarView(Context context) {
        super(context);
        initView();
    }

    public SnackbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SnackbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    /**
     * Overwrites any attach layout already on the builder with this view. The returned bar is not
     * shown yet.
     */
    public CustomSnackbar make(CustomSnackbar.CustomSnackbarBuilder snackbarBuilder) {
        snackbarBuilder.setAttachLayout(this);
        return snackbarBuilder.build();
    }
}
