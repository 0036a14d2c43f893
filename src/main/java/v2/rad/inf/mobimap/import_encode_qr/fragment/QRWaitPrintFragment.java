/*
 * CREATE_TYPE page that shows QR records saved in Realm and waiting to be printed. On view
 * creation it loads the saved records into the adapter. Removing an item deletes it from Realm and
 * from the adapter, getListSelected turns checked items into printer requests, and printed items
 * are dropped by code and type.
 */
package v2.rad.inf.mobimap.import_encode_qr.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import fpt.inf.rad.core.custom.SpacesItemDecoration;
import fpt.inf.rad.core.qr_code.task.BitmapPrinterTask;

import io.realm.RealmResults;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_encode_qr.model.QrCableModel;

public class QRWaitPrintFragment extends BaseQRPrintFragment {
    @BindView(R.id.list_qr)
    RecyclerView mRvQrCode;

    @Override
    protected void onViewCreated(View view) {
        mRvQrCode.setAdapter(mAdapter);
        mRvQrCode.addItemDecoration(new SpacesItemDecoration(30));
        // reverseLayout is true, so items are laid out from the bottom upward rather than from the
        // top.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        manager.setStackFromEnd(true);
        mRvQrCode.setLayoutManager(manager);
        RealmResults<QrCableModel> listQrCodeSaved = mRealmController.getQRCodeCreated();
        mAdapter.notifyDataSetChange(listQrCodeSaved);
    }

    @Override
    public void onRemoveItem(QrCableModel qrCableModel, int pos) {
        // The Realm row is deleted by id first, then the adapter drops the row at that position.
        mRealmController.removeQrCableSaved(qrCableModel.id);
        mAdapter.removeItem(pos);
    }

    /**
     * Rebuilds mListSelected from the checked items in mList on every call and returns that same
     * list object; it returns null only when the list has not been created by inIt.
     */
    public ArrayList<BitmapPrinterTask.BitmapPrinterRequest> getListSelected(){
        if (mListSelected != null) {
            mListSelected.clear();
            for (QrCableModel item : mList) {
                if (item.checkStatus) {
                    mListSelected.add(BitmapPrinterTask.BitmapPrinterRequest.convertObject(item.toCoreQrCableModel()));
                }
            }
            return mListSelected;
        }
        return null;
    }

    /**
     * The adapter finds the entries by code and type and uses mRealmController to remove them.
     */
    public void removeItemWhenPrinted(String code, String type) {
        mAdapter.removeItem(code, type, mRealmController);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_qr_wait_print;
    }

    @Override
    protected int getTypePage() {
        return CREATE_TYPE;
    }
}
