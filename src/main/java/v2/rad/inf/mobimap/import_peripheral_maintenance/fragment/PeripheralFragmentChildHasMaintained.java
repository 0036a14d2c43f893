/*
 * List of checklists that have already been maintained, built on the shared child-maintain base.
 * Local entries come from Realm according to the current type filter. Server pages and searches go
 * through the checklist presenter with the same constant 2 for both, and each loaded page resets
 * the loading flag before the base class handles it.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.fragment;

import android.view.View;

import java.util.List;

import v2.rad.inf.mobimap.import_peripheral.core_step.local_data.RealmPeripheralHelper;
import v2.rad.inf.mobimap.import_peripheral.fragment.PeripheralChildMaintainBase;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.realm.RealmController;

public class PeripheralFragmentChildHasMaintained extends PeripheralChildMaintainBase {


    @Override
    protected void onViewCreated(View view) {
        // The item listener is set before the first load, so items shown by that load already
        // route events here.
        mAdapter.setOnEventItemListener(this);
        onLoadFistData();
    }

    @Override
    protected void getListLocalData() {
        // Clearing first matters for the "cap" and "hambe" filters, which skip both branches and
        // so must end with an empty list, not the previous filter's entries. typeFilter must be
        // non-null, since equals is called on it.
        mListLocalData.clear();
        if (typeFilter.equals("tapdiem")) {
            // "tapdiem" loads every peripheral stored for the user, without filtering by
            // peripheral kind.
            mListLocalData = PeripheralFragmentChildUploadLater.convertRealmPeripheralObjectToListModel(
                    RealmController.with(getActivity()).getPeripherals(mUser.getUsername()));
        } else if (!typeFilter.equals("cap") && !typeFilter.equals("hambe")) {
            // cable and manhole types keep no local data here
            mListLocalData = PeripheralFragmentChildUploadLater.convertRealmPeripheralWithoutObjectToListModel(
                    RealmPeripheralHelper.getPeripheralObjectByPeripheralType(
                            RealmController.with(getActivity()).getRealm(), peripheralKind, mUser.getUsername(),
                            String.valueOf(typeFilter)
                    ));
        }
    }

    @Override
    protected void getPeripheralCheckList() {
        super.getPeripheralCheckList();
        if (peripheralCheckListPresenter != null) {
            // Runs after the base step and only when a presenter exists, requesting page mPageNum
            // for the current filter.
            peripheralCheckListPresenter.getPeripheralCheckList(compositeDisposable,typeFilter, 2, mPageNum);
        }
    }

    @Override
    protected void requestSearchCheckList(String input) {
        if (peripheralCheckListPresenter != null) {
            peripheralCheckListPresenter.searchingCheckListByCodeName(typeFilter, 2, input);
        }
    }

    @Override
    public void getPeripheralCheckListSuccess(List<PeripheralMaintenanceModel> data) {
        // Cleared before handling, so a further page can be requested once this one is processed.
        isLoading = false;
        handleDataFirstTime(data);
    }

    @Override
    protected boolean isUploadLater() {
        // Marks this list as the maintained one, as opposed to the upload-later list.
        return false;
    }

    @Override
    public void onRemoveClick(PeripheralMaintenanceModel checklist, int position) {
    }

}
