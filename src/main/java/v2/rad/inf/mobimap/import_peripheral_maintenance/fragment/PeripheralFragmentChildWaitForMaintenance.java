/*
 * Shows maintenance checklists waiting to be done, requested page by page from the server through
 * the base class's presenter. getListLocalData supplies the records already saved on the device,
 * using the static converters from the upload-later tab; cable and "hambe" filters supply none.
 * Removing rows is not offered on this tab.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.fragment;

import android.view.View;

import java.util.List;

import v2.rad.inf.mobimap.import_peripheral.core_step.local_data.RealmPeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.local_data.RealmPeripheralHelper;
import v2.rad.inf.mobimap.import_peripheral.fragment.PeripheralChildMaintainBase;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.realm.RealmController;

public class PeripheralFragmentChildWaitForMaintenance extends PeripheralChildMaintainBase {
    @Override
    protected boolean isUploadLater() {
        // Marks this tab as the server list, not the saved-for-later list.
        return false;
    }

    @Override
    public void onViewCreated(View view) {
        mAdapter.setOnEventItemListener(this);
        onLoadFistData();
    }

    @Override
    protected void getListLocalData() {
        // Cleared first, so cable and "hambe" filters, which match neither branch, end with an
        // empty local list.
        mListLocalData.clear();
        if (typeFilter.equals("tapdiem")) {
            mListLocalData = PeripheralFragmentChildUploadLater.convertRealmPeripheralObjectToListModel(RealmController.with(getActivity()).getPeripherals(mUser.getUsername()));
        } else if (!typeFilter.equals("cap") &&
                !typeFilter.equals("hambe")) {
            List<RealmPeripheralDetailModel> temp = RealmPeripheralHelper
                    .getPeripheralObjectByPeripheralType(RealmController.with(getActivity()).getRealm(),
                            peripheralKind, mUser.getUsername(), String.valueOf(typeFilter));
            mListLocalData = PeripheralFragmentChildUploadLater.convertRealmPeripheralWithoutObjectToListModel(temp);

        }
    }

    @Override
    protected void getPeripheralCheckList() {
        // The base call runs first; the request below is skipped if no presenter has been created.
        super.getPeripheralCheckList();
        if (peripheralCheckListPresenter != null) {
            // Requests page mPageNum for the current filter.
            peripheralCheckListPresenter.getPeripheralCheckList(compositeDisposable, typeFilter,1, mPageNum);
        }
    }

    @Override
    protected void requestSearchCheckList(String keyword) {
        if (peripheralCheckListPresenter != null) {
            // Searches by code or name within the current filter with the same fixed argument, 1.
            peripheralCheckListPresenter.searchingCheckListByCodeName(typeFilter, 1, keyword);
        }
    }

    @Override
    public void onRemoveClick(PeripheralMaintenanceModel item, int position) {

    }
}
