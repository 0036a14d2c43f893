/*
 * Binds QRWaitPrintFragment's RecyclerView by id, failing when the view is missing or of the wrong
 * type. unbind nulls the field and throws if called twice.
 */
package v2.rad.inf.mobimap.import_encode_qr.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class QRWaitPrintFragment_ViewBinding implements Unbinder {
    private QRWaitPrintFragment target;

    public QRWaitPrintFragment_ViewBinding(QRWaitPrintFragment target, View source) {
        this.target = target;

        target.mRvQrCode = Utils.findRequiredViewAsType(source, R.id.list_qr, "field 'mRvQrCode'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        QRWaitPrintFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvQrCode = null;
    }
}
