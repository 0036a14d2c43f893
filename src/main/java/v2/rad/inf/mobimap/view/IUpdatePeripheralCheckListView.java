/*
 * Callbacks for saving a peripheral checklist: prepare, progress toggle, success message or error
 * text. It declares a second re-login callback alongside the inherited onReLogin, so implementers
 * handle both.
 */
package v2.rad.inf.mobimap.view;

public interface IUpdatePeripheralCheckListView extends IViewListener {
    void updatePeripheralCheckListShowProgress(boolean isShow);

    void updatePeripheralCheckListSuccess(String message);

    void updatePeripheralCheckListError(String error);

    void updatePeripheralCheckListPrepare();

    void updatePeripheralCheckListReLogin(String error);
}
