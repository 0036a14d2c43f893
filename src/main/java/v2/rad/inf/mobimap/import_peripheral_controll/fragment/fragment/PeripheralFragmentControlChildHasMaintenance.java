/*
 * Maintenance list tab whose rows come from the checklist presenter, which is called with
 * typeFilter, the constant 2 and either mPageNum or a code-name search key. getListLocalData reads
 * local records as well, and typeFilter picks their source. Removing a row does nothing on this
 * tab.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment.fragment;

import android.view.View;

import v2.rad.inf.mobimap.import_peripheral.core_step.local_data.RealmPeripheralHelper;
import v2.rad.inf.mobimap.import_peripheral.fragment.PeripheralChildMaintainBase;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.realm.RealmController;

public class PeripheralFragmentControlChildHasMaintenance extends PeripheralChildMaintainBase {

    @Override
    public void onRemoveClick(PeripheralMaintenanceModel item, int position) {

    }

    @Override
    protected void onViewCreated(View view) {
        mAdapter.setOnEventItemListener(this);
        onLoadFistData();
    }
    @Override
    protected boolean isUploadLater() {
        return false;
    }
    @Override
    protected void getListLocalData() {
        // The list is cleared and then replaced. For "tapdiem" it holds control records, but only
        // when mUser is set. For any type other than "cap" and "hambe" it holds detail records
        // filtered by peripheralKind, user name and typeFilter. For "cap" and "hambe" it stays
        // empty.
        mListLocalData.clear();
        if(typeFilter.equals("tapdiem")){
            if(mUser!=null){
                mListLocalData = PeripheralFragmentControlChildUploadLater.convertRealmPeripheralObjectToListModel( RealmController.with(getActivity()).getPeripheralControls(mUser.getUsername() ) );
            }

        }else if(!typeFilter.equals("cap") && !typeFilter.equals("hambe")){
            mListLocalData = PeripheralFragmentControlChildUploadLater.convertRealmPeripheralWithoutObjectToListModel(RealmPeripheralHelper.getPeripheralObjectByPeripheralType(RealmController.with(getActivity()).getRealm(), peripheralKind, mUser.getUsername(), String.valueOf(typeFilter)));
        }
    }
    @Override
    protected void getPeripheralCheckList() {
        // The base call runs first; the request is sent only if a presenter exists, so a missing
        // presenter skips loading without any message.
        super.getPeripheralCheckList();
        if (peripheralCheckListPresenter != null) {
            peripheralCheckListPresenter.getPeripheralCheckList(compositeDisposable, typeFilter, 2, mPageNum);
        }
    }

    @Override
    protected void requestSearchCheckList(String keyCodeName) {
        if (peripheralCheckListPresenter != null) {
            // Searching uses the same typeFilter and constant as paging, but passes the typed code
            // name in place of a page number.
            peripheralCheckListPresenter.searchingCheckListByCodeName(typeFilter, 2, keyCodeName);
        }
    }
}
