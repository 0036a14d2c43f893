/*
 * Declares requests for the data a notification points to, one method per target kind. Each
 * request is keyed by a single id, code or name string and runs under a caller-supplied
 * CompositeDisposable, so the caller can cancel it. enableHandleLoading stands apart from the
 * requests and takes a Context.
 */
package v2.rad.inf.mobimap.import_notification.presenter;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

public interface NotificationRequestData {
    void getDataNotificationComponent(CompositeDisposable compositeDisposable, String componentID);
    void getDataNotificationPOPStarQSV(CompositeDisposable compositeDisposable, String popID);
    void getDataNotificationPOPStar(CompositeDisposable compositeDisposable, String popID);
    void getDataNotificationPeripheral(CompositeDisposable compositeDisposable, String peripheralID);
    void getDataNotificationPeripheralControl(CompositeDisposable compositeDisposable, String peripheralID);
    void getDataNotificationCont(CompositeDisposable compositeDisposable, String pCode);
    /**
     * The only method that takes a Context instead of a disposable and a key.
     */
    void enableHandleLoading(Context mContext);
    void getNotiMaintenanceDeviceNoc(CompositeDisposable compositeDisposable, String deviceName);
    void getNotiSurveyPeripheralXLA(CompositeDisposable compositeDisposable, String pCode);
    void getNotiMaintenancePeripheralXLA(CompositeDisposable compositeDisposable, String pCode);
    void getDataNotificationPOP(CompositeDisposable compositeDisposable, String popID);
    void getDataNotificationStarPopV1(CompositeDisposable compositeDisposable, String componentID);
    void getDataNotificationPopStationMaintenance(CompositeDisposable compositeDisposable, String popCode);
}
