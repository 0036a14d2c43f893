/*
 * Base fragment for pages that list QR cable records in a RecyclerView through QRCodePrintAdapter.
 * onCreate opens Realm through RealmController and gets the shared QRCodeHelper. onViewCreated
 * first runs inIt, which builds the presenter, the adapter and the empty lists, and then calls the
 * subclass hook onViewCreated(View), so subclasses can use mAdapter, mList and mPresenter there.
 * Subclasses supply the layout and a page type; the page type goes to the adapter and limits
 * createNewQRFromSearchResult to CREATE_TYPE pages. Print taps from the adapter are forwarded to
 * the host activity's OnItemPrintListener.
 */
package v2.rad.inf.mobimap.import_encode_qr.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import fpt.inf.rad.core.qr_code.model.SearchResultModel;
import fpt.inf.rad.core.qr_code.task.BitmapPrinterTask;
import fpt.inf.rad.core.qr_code.task.QRCodeHelper;
import fpt.inf.rad.core.util.CoreTimeUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.import_encode_qr.activity.CreateQRCodeActivity;
import v2.rad.inf.mobimap.import_encode_qr.adapter.QRCodePrintAdapter;
import v2.rad.inf.mobimap.import_encode_qr.model.QrCableModel;
import v2.rad.inf.mobimap.import_encode_qr.presenter.QRCodeTransactionPresenter;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;

public abstract class BaseQRPrintFragment extends Fragment implements QRCodePrintAdapter.OnItemClickListener {
    /**
     * Page types returned by getTypePage: QRWaitPrintFragment returns CREATE_TYPE and
     * QRHistoryPrintedFragment returns HISTORY_TYPE.
     */
    public static final int CREATE_TYPE = 0;
    public static final int HISTORY_TYPE = 1;
    private QRCodeHelper qrCodeHelper;
    private BaseQRPrintFragment.OnItemPrintListener mOnItemPrintListener;
    protected QRCodeTransactionPresenter mPresenter;
    protected QRCodePrintAdapter mAdapter;
    protected List<QrCableModel> mList;
    /**
     * Buffer of print requests that a subclass refills on demand (see
     * QRWaitPrintFragment.getListSelected).
     */
    protected ArrayList<BitmapPrinterTask.BitmapPrinterRequest> mListSelected;
    protected Realm realm;
    protected RealmController mRealmController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host is a CreateQRCodeActivity, and the cast assumes
        // that activity implements OnItemPrintListener. With any other host it stays null, and
        // print clicks are ignored.
        if (context instanceof CreateQRCodeActivity) {
            mOnItemPrintListener = (BaseQRPrintFragment.OnItemPrintListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealmController = RealmController.with(getActivity());
        realm = mRealmController.getRealm();
        qrCodeHelper = QRCodeHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment instance survives configuration changes, so realm and mRealmController
        // persist while the view is rebuilt; inIt still runs again for each new view.
        setRetainInstance(true);
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Fills the subclass's @BindView fields from the inflated view through its matching
        // _ViewBinding class.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the subclass hook, because subclasses use mAdapter and mPresenter
        // immediately.
        inIt();
        onViewCreated(view);
    }

    protected void inIt() {
        mPresenter = new QRCodeTransactionPresenter();
        mAdapter = new QRCodePrintAdapter(this, getTypePage());
        mList = new ArrayList<>();
        mListSelected = new ArrayList<>();
        mAdapter.setData(mList);
    }

    protected abstract void onViewCreated(View view);

    protected abstract int getLayoutResource();

    protected abstract int getTypePage();

    @Override
    public void onItemClick(QrCableModel qrCableModel, int pos) {

    }

    @Override
    public void onPrintClick(QrCableModel qrCableModel, int pos) {
        if (mOnItemPrintListener != null)
            mOnItemPrintListener.onItemClickPrint(qrCableModel);
    }

    @Override
    public void onItemCheck(QrCableModel qrCableModel, int pos) {

    }

    @Override
    public void onRemoveItem(QrCableModel qrCableModel, int pos) {

    }

    /**
     * On CREATE_TYPE pages, makes one persisted QrCableModel for each search result not already in
     * mList with the same code, type and cap. Each record gets a QR bitmap built from
     * Common.formatInfoQrCode(code, sCap, type) and a creation time, and is then appended to
     * mList. On other page types it does nothing.
     */
    public void createNewQRFromSearchResult(ArrayList<SearchResultModel> cableModels, int sCap, String type, String startName) {
        if (getTypePage() == CREATE_TYPE) {
            int sizeStart = mList.size();
            for (SearchResultModel item : cableModels) {
                if (!isExistsCodeQR(item.code, type, sCap)) {
                    // Each new record is written in its own Realm transaction, committed before
                    // the record is added to mList.
                    realm.beginTransaction();
                    QrCableModel obj = realm.createObject(QrCableModel.class, QrCableModel.getId());
                    obj.checkStatus = false;
                    obj.code = item.code;
                    obj.type = type;
                    obj.capType = sCap;
                    // searchType takes the caller's startName, while the record's own startName
                    // and endName come from the search result.
                    obj.searchType = startName;
                    obj.endName = item.endName;
                    obj.startName = item.startName;
                    String contentQR = Common.formatInfoQrCode(item.code, sCap, type);
                    obj.mQrCodeBitmap = qrCodeHelper.generateQR(contentQR);
                    obj.createDate = CoreTimeUtils.getStringCurrentTime();
                    realm.commitTransaction();
                    mList.add(obj);
                }
            }
            int sizeEnd = mList.size();
            // Example: 3 records before and 2 new ones gives notifyItemRangeInserted(3, 2); if
            // every result already existed the count is 0.
            mAdapter.notifyItemRangeInserted(sizeStart, sizeEnd - sizeStart);
        }
    }

    // Stops at the first item whose code or type is empty, or when the given code or type is empty
    protected boolean isExistsCodeQR(String code, String type, int cap) {
        if (mList.isEmpty()) {
            return false;
        } else {
            for (QrCableModel model : mList) {
                if (!TextUtils.isEmpty(model.code) && !TextUtils.isEmpty(model.type)
                        && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(code)) {
                    // A match needs code and type equal ignoring case plus the same cap, so
                    // "AB"/"x"/4 matches "ab"/"X"/4 but not "ab"/"X"/8.
                    if (model.code.equalsIgnoreCase(code) && type.equalsIgnoreCase(model.type)
                            && cap == model.capType) {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Implemented by the host activity to receive the record whose print button was tapped.
     */
    public interface OnItemPrintListener {
        void onItemClickPrint(QrCableModel qrCableModel);
    }

}
