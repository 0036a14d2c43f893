/*
 * Callbacks for a check-list update: a prepare signal when the helper starts, progress toggling,
 * and then a success, error or re-login message.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.view_callback;

public interface OnUpdatePeripheralControlCheckListView {
    void updateCheckListPrepare();

    void updateCheckListShowProgress(boolean show);

    void updateCheckListSuccess(String msg);

    void updateCheckListError(String msg);

    void updateCheckListReLogin(String msg);

}
