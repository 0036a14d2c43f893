/*
 * Fills a peripheral maintenance checklist tab that is not the upload-later tab. It asks the
 * shared presenter for server pages and searches using typeFilter and a fixed 1, and it builds its
 * local list from Realm according to typeFilter.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment.fragment;

import android.view.View;

import v2.rad.inf.mobimap.import_peripheral.core_step.local_data.RealmPeripheralHelper;
import v2.rad.inf.mobimap.import_peripheral.fragment.PeripheralChildMaintainBase;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.realm.RealmController;

public class PeripheralFragmentControlChildWaitForMaintenance extends PeripheralChildMaintainBase {

    @Override
    protected void getPeripheralCheckList() {
        super.getPeripheralCheckList();

        // The presenter may be absent, and then nothing is requested.
        if (peripheralCheckListPresenter != null) {
            peripheralCheckListPresenter.getPeripheralCheckList(compositeDisposable, typeFilter, 1, mPageNum);
        }
    }

    @Override
    protected void requestSearchCheckList(String query) {
        if (peripheralCheckListPresenter != null) {
            peripheralCheckListPresenter.searchingCheckListByCodeName(typeFilter, 1, query);
        }
    }

    @Override
    public void onViewCreated(View view) {
        // Routes adapter item events, including remove clicks, to this fragment.
        mAdapter.setOnEventItemListener(this);
    }

    /**
     * Remove clicks are ignored here, so items can't be deleted from this tab.
     */
    @Override
    public void onRemoveClick(PeripheralMaintenanceModel model, int pos) {
        //do nothing
    }

    @Override
    protected void getListLocalData() {
        mListLocalData.clear();
        // "tapdiem" reads the user's peripheral control records. Every other type except "cap" and
        // "hambe" reads objects of peripheralKind filtered by that type. For those two, the list
        // stays empty after the clear.
        if (typeFilter.equals("tapdiem")) {
            mListLocalData = PeripheralFragmentControlChildUploadLater.convertRealmPeripheralObjectToListModel(RealmController.with(getActivity()).getPeripheralControls(getUserName()));

        } else if (!typeFilter.equals("cap") && !typeFilter.equals("hambe")) {
            mListLocalData = PeripheralFragmentControlChildUploadLater.convertRealmPeripheralWithoutObjectToListModel(RealmPeripheralHelper.getPeripheralObjectByPeripheralType(RealmController.with(getActivity()).getRealm(), peripheralKind, getUserName(), String.valueOf(typeFilter)));
        }
    }

    /**
     * False tells the base class that this is not the upload-later list.
     */
    @Override
    protected boolean isUploadLater() {
        return false;
    }
}
