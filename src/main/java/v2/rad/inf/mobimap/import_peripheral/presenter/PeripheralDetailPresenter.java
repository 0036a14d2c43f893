/*
 * Declares the detail loads and status updates that a peripheral detail screen asks of its
 * presenter.
 */
package v2.rad.inf.mobimap.import_peripheral.presenter;

public interface PeripheralDetailPresenter {
    void getDetailCheckList(String id, String table_name);

    void getDetailCheckInList(String id, String table_name);

    void getDefaultCableCheckList(String id);

    void updateCheckInListStatus(String checkInId);

    void updateCheckListStatus(String checkListId);
}
