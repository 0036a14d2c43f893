/*
 * Callbacks for loading one peripheral checklist: progress toggle, then the model on success or an
 * error string.
 */
package v2.rad.inf.mobimap.view;

import v2.rad.inf.mobimap.model.peripheralModel.PeripheralCheckListModel;

public interface IGetPeripheralCheckListView extends IViewListener{
    void getPeripheralCheckListShowProgress(boolean isShow);

    void getPeripheralCheckListSuccess(PeripheralCheckListModel peripheralCheckListModel);

    void getPeripheralCheckListError(String error);
}
