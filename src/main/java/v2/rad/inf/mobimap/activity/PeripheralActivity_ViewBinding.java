/*
 * Binds PeripheralActivity's toolbar, title, previous and next buttons, loading panel, message and
 * fragment container to its fields by view id, and clears them again on unbind. The one-argument
 * constructor searches the activity's decor view, while the two-argument one accepts any root
 * view. Each lookup uses findRequiredViewAsType, which fails when an id is missing or has the
 * wrong type, so the layout must contain all seven views.
 */
package v2.rad.inf.mobimap.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class PeripheralActivity_ViewBinding implements Unbinder {
    private PeripheralActivity target;

    public PeripheralActivity_ViewBinding(PeripheralActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PeripheralActivity_ViewBinding(PeripheralActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
        target.mImgPrev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'mImgPrev'", ImageView.class);
        target.mImgNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mImgNext'", ImageView.class);
        target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
        target.mTvMessageLoading = Utils.findRequiredViewAsType(source, R.id.tv_msg_loading, "field 'mTvMessageLoading'", TextView.class);
        target.mFrameContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFrameContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PeripheralActivity target = this.target;
        // unbind works only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null stops the activity from holding its views after unbinding.
        target.mToolbar = null;
        target.mTvToolbarTitle = null;
        target.mImgPrev = null;
        target.mImgNext = null;
        target.mLinearLoading = null;
        target.mTvMessageLoading = null;
        target.mFrameContainer = null;
    }
}
