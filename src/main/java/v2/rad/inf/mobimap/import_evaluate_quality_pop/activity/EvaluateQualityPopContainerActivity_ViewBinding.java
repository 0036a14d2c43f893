/*
 * Binds the activity's toolbar, title text and prev/next image fields to views found by id under a
 * root view. It fails with an error naming the field if any view is missing or of the wrong type,
 * and unbind reverses the binding. The one-argument constructor uses the window's decor view as
 * the root.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class EvaluateQualityPopContainerActivity_ViewBinding implements Unbinder {
    private EvaluateQualityPopContainerActivity target;

    public EvaluateQualityPopContainerActivity_ViewBinding(EvaluateQualityPopContainerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EvaluateQualityPopContainerActivity_ViewBinding(EvaluateQualityPopContainerActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
        target.mImgPrev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'mImgPrev'", ImageView.class);
        target.mImgNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mImgNext'", ImageView.class);
    }

    @Override
    public void unbind() {
        EvaluateQualityPopContainerActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvToolbarTitle = null;
        target.mImgPrev = null;
        target.mImgNext = null;
    }
}
