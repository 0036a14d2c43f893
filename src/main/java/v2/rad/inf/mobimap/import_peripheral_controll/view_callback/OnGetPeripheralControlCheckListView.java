/*
 * View for loading one check list: it toggles progress and receives either the model or an error.
 * The presenter calls the inherited onReLogin here for both check-list and check-in re-login.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.view_callback;

import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlCheckListModel;
import v2.rad.inf.mobimap.view.IViewListener;

public interface OnGetPeripheralControlCheckListView extends IViewListener {
    void getCheckListShowProgress(boolean show);

    void getCheckListSuccess(PeripheralControlCheckListModel mModel);

    void getCheckListError(String error);
}
