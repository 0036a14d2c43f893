/*
 * Binds QRHistoryPrintedFragment's list, swipe-refresh layout and loading layout by id, with
 * findRequiredViewAsType failing when a view is missing or of the wrong type. unbind nulls those
 * fields and drops the fragment reference.
 */
package v2.rad.inf.mobimap.import_encode_qr.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class QRHistoryPrintedFragment_ViewBinding implements Unbinder {
    private QRHistoryPrintedFragment target;

    public QRHistoryPrintedFragment_ViewBinding(QRHistoryPrintedFragment target, View source) {
        this.target = target;

        target.mRvQrCode = Utils.findRequiredViewAsType(source, R.id.list_qr, "field 'mRvQrCode'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_history_qr, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLoadingLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        QRHistoryPrintedFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvQrCode = null;
        target.mSwipeRefreshLayout = null;
        target.mLoadingLayout = null;
    }
}
