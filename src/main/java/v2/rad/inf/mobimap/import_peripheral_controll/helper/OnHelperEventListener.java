/*
 * Callbacks through which the checklist helper reports the outcomes of check-in, checklist fetch
 * and checklist update, each split into success, lost-session re-login and error, plus a signal
 * when the update request starts.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.helper;

import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlCheckListModel;

public interface OnHelperEventListener {
    void onCheckInPeripheralSuccess();

    void onCheckInPeripheralError(String msg);

    void onCheckInPeripheralReLogin(String msg);

    void getPeripheralCheckListSuccess(PeripheralControlCheckListModel model);

    void getPeripheralCheckListError(String msg);

    void getPeripheralCheckListReLogin(String msg);

    void updatePeripheralCheckListSuccess(String msg);

    void updatePeripheralReLogin(String msg);

    void updatePeripheralCheckListError(String msg);

    void startUpdatePeripheralCheckList();
}
