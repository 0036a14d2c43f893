/*
 * Binds the rating, maintain-again, message, content and update views of a
 * DetailAppreciateActivity to its fields and clears them again. The one-argument constructor uses
 * the window's decor view as the search root. The two-argument constructor finds each id with
 * Utils.findRequiredViewAsType, which throws when a view is missing or has the wrong type. unbind
 * sets all five fields back to null.
 */
package v2.rad.inf.mobimap.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class DetailAppreciateActivity_ViewBinding implements Unbinder {
    private DetailAppreciateActivity target;

    @UiThread
    public DetailAppreciateActivity_ViewBinding(DetailAppreciateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailAppreciateActivity_ViewBinding(DetailAppreciateActivity target, View source) {
        this.target = target;

        target.mTvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mTvRating'", TextView.class);
        target.mTvMaintainAgain = Utils.findRequiredViewAsType(source, R.id.tv_maintain_again, "field 'mTvMaintainAgain'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
        target.mBtnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailAppreciateActivity target = this.target;
        // The first unbind clears target, so any later call throws here. This keeps each binding
        // from being released twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRating = null;
        target.mTvMaintainAgain = null;
        target.mTvMessage = null;
        target.mWvContent = null;
        target.mBtnUpdate = null;
    }
}
