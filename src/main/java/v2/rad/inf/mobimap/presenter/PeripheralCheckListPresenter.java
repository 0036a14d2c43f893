/*
 * Links three peripheral check-list screens to one PeripheralCheckListHelper: check-in by QR code,
 * loading the check list, and submitting updates. Each view setter stores its view and also
 * registers this presenter as the helper's listener for that flow. A flow's setter must therefore
 * run before its request, or the helper has no listener and the view field is null. Requests
 * switch on the flow's progress indicator and forward to the helper. Callbacks pass the outcome to
 * the view and switch the indicator off.
 */
package v2.rad.inf.mobimap.presenter;

import android.location.Location;

import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import v2.rad.inf.mobimap.model.helper.ICheckInPeripheralListener;
import v2.rad.inf.mobimap.model.helper.IGetPeripheralCheckListModelListener;
import v2.rad.inf.mobimap.model.helper.IUpdatePeripheralCheckListModelListener;
import v2.rad.inf.mobimap.model.helper.PeripheralCheckListHelper;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralBase;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralCheckListModel;
import v2.rad.inf.mobimap.view.ICheckInPeripheralView;
import v2.rad.inf.mobimap.view.IGetPeripheralCheckListView;
import v2.rad.inf.mobimap.view.IUpdatePeripheralCheckListView;

public class PeripheralCheckListPresenter implements ICheckInPeripheralListener,
        IGetPeripheralCheckListModelListener, IUpdatePeripheralCheckListModelListener {
    private ICheckInPeripheralView mCheckInPeripheralView;
    private IGetPeripheralCheckListView mGetPeripheralCheckListView;
    private IUpdatePeripheralCheckListView mUpdatePeripheralCheckListView;

    /**
     * Built in the constructor from the given storage version, which this class does not keep
     * itself.
     */
    private PeripheralCheckListHelper mModel;

    public PeripheralCheckListPresenter(IStorageVersion iStorageVersion) {
        mModel = new PeripheralCheckListHelper(iStorageVersion);
    }

    public void setCheckInPeripheralView(ICheckInPeripheralView checkInPeripheralView) {
        this.mCheckInPeripheralView = checkInPeripheralView;
        // The listener is attached only here, so the check-in flow stays silent until a check-in
        // view has been set.
        mModel.setCheckInPeripheralListener(this);
    }

    public void setGetPeripheralCheckListView(IGetPeripheralCheckListView getPeripheralCheckListView) {
        this.mGetPeripheralCheckListView = getPeripheralCheckListView;
        mModel.setGetPeripheralCheckListListener(this);
    }

    public void setUpdatePeripheralCheckListView(IUpdatePeripheralCheckListView updatePeripheralCheckListView) {
        this.mUpdatePeripheralCheckListView = updatePeripheralCheckListView;
        mModel.setUpdatePeripheralCheckListListener(this);
    }

    public void checkInPeripheral(String token, String QRCode, String weekly, CompositeDisposable disposable) {
        // The position comes from the view at call time. If it returns null, no request is made
        // and no progress is shown, so the check-in is dropped without any callback.
        Location location = mCheckInPeripheralView.getLocation();
        if (location != null) {
            mCheckInPeripheralView.checkInPeripheralShowProgress(true);
            // Latitude and longitude are split out of the Location as separate doubles for the
            // helper.
            mModel.checkInPeripheral(token, QRCode, location.getLatitude(),
                    location.getLongitude(), weekly, disposable);
        }
    }

    public void getPeripheralCheckList(String token, CompositeDisposable disposable) {
        mGetPeripheralCheckListView.getPeripheralCheckListShowProgress(true);
        mModel.getPeripheralCheckList(token, disposable);
    }

    /**
     * Progress is shown until one of updatePeripheralReLogin, updatePeripheralCheckListSuccess or
     * updatePeripheralCheckListError hides it. startUpdatePeripheralCheckList may come in between.
     */
    public void updatePeripheralCheckList(CompositeDisposable disposable, List<PeripheralBase> popBaseList, String weeklyCode, String token) {
        mUpdatePeripheralCheckListView.updatePeripheralCheckListShowProgress(true);
        mModel.updatePeripheralCheckList(disposable, popBaseList, weeklyCode, token);
    }

    public void updatePeripheralStatusCheckList(String token) {
        // Only forwards the token. No indicator is shown and no view is involved.
        mModel.updatePeripheralStatusCheckList(token);
    }

    /*
     * CHECK-IN-PERIPHERAL
     * */
    @Override
    public void onCheckInPeripheralReLogin(String message) {
        // A re-login reply shows the message and then clears the check-in progress, like the
        // success and error paths below.
        mCheckInPeripheralView.onReLogin(message);
        mCheckInPeripheralView.checkInPeripheralShowProgress(false);
    }

    @Override
    public void onCheckInPeripheralSuccess() {
        mCheckInPeripheralView.checkInPeripheralSuccess();
        mCheckInPeripheralView.checkInPeripheralShowProgress(false);
    }

    @Override
    public void onCheckInPeripheralError(String message) {
        mCheckInPeripheralView.checkInPeripheralError(message);
        mCheckInPeripheralView.checkInPeripheralShowProgress(false);
    }

    /*
     * GET PERIPHERAL CHECK LIST
     * */
    @Override
    public void getPeripheralCheckListReLogin(String message) {
        mGetPeripheralCheckListView.onReLogin(message);
        mGetPeripheralCheckListView.getPeripheralCheckListShowProgress(false);
    }

    @Override
    public void getPeripheralCheckListSuccess(PeripheralCheckListModel popCheckListModel) {
        // The loaded check-list model goes to the view before the progress is cleared.
        mGetPeripheralCheckListView.getPeripheralCheckListSuccess(popCheckListModel);
        mGetPeripheralCheckListView.getPeripheralCheckListShowProgress(false);
    }

    @Override
    public void getPeripheralCheckListError(String message) {
        mGetPeripheralCheckListView.getPeripheralCheckListError(message);
        mGetPeripheralCheckListView.getPeripheralCheckListShowProgress(false);
    }

    /*
     * UPDATE CHECK LIST
     * */
    @Override
    public void startUpdatePeripheralCheckList() {
        // Only tells the view to prepare. The progress state is left as updatePeripheralCheckList
        // set it.
        mUpdatePeripheralCheckListView.updatePeripheralCheckListPrepare();
    }

    @Override
    public void updatePeripheralReLogin(String message) {
        // In the update flow the indicator is hidden before the outcome is shown. This is the
        // reverse of the check-in and get-list flows, which show the outcome first.
        mUpdatePeripheralCheckListView.updatePeripheralCheckListShowProgress(false);
        mUpdatePeripheralCheckListView.updatePeripheralCheckListReLogin(message);
    }

    @Override
    public void updatePeripheralCheckListSuccess(String message) {
        mUpdatePeripheralCheckListView.updatePeripheralCheckListShowProgress(false);
        mUpdatePeripheralCheckListView.updatePeripheralCheckListSuccess(message);
    }

    @Override
    public void updatePeripheralCheckListError(String message) {
        mUpdatePeripheralCheckListView.updatePeripheralCheckListShowProgress(false);
        mUpdatePeripheralCheckListView.updatePeripheralCheckListError(message);
    }
}
