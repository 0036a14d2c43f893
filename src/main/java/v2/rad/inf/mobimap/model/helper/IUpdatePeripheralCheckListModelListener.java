/*
 * Callbacks for updating a peripheral checklist: its start, success with the checklist ID, an
 * error message, or a re-login request.
 */
package v2.rad.inf.mobimap.model.helper;

public interface IUpdatePeripheralCheckListModelListener {
    void startUpdatePeripheralCheckList();
    void updatePeripheralCheckListSuccess(String checkListID);
    void updatePeripheralCheckListError(String msg);
    void updatePeripheralReLogin(String msg);
}
