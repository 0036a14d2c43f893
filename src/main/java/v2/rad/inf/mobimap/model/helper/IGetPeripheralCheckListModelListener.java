/*
 * Delivers one checklist model on success, or a message for a plain error or for a lost session
 * needing a new login.
 */
package v2.rad.inf.mobimap.model.helper;

import v2.rad.inf.mobimap.model.peripheralModel.PeripheralCheckListModel;

/**
 * PeripheralCheckListHelper's checklist detail request reports here.
 */
public interface IGetPeripheralCheckListModelListener {
    void getPeripheralCheckListSuccess(PeripheralCheckListModel peripheralCheckListModel);
    void getPeripheralCheckListError(String message);
    void getPeripheralCheckListReLogin(String message);
}
