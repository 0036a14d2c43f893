/*
 * Relays three peripheral flows between views and a helper: checking in a peripheral at the device
 * location, fetching its check list, and updating that check list. The constructor creates the
 * helper with this presenter as its listener, so results come back through the
 * OnHelperEventListener methods below. Each flow reports to its own view, which is set through a
 * setter. The check-in listener and the update view are called directly, so they must be set
 * before checkInPeripheral or updatePeripheralCheckList runs. A check-in re-login also goes to the
 * get-check-list view.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.presenter;

import android.location.Location;

import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import v2.rad.inf.mobimap.import_peripheral_controll.helper.OnHelperEventListener;
import v2.rad.inf.mobimap.import_peripheral_controll.helper.PeripheralControlCheckListHelper;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlBase;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlCheckListModel;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.import_peripheral_controll.view_callback.OnCheckListPeripheralControlListener;
import v2.rad.inf.mobimap.import_peripheral_controll.view_callback.OnGetPeripheralControlCheckListView;
import v2.rad.inf.mobimap.import_peripheral_controll.view_callback.OnUpdatePeripheralControlCheckListView;

public class PeripheralControlCheckListPresenter implements OnHelperEventListener {
    private OnCheckListPeripheralControlListener mView;
    private PeripheralControlCheckListHelper mHelper;
    private OnGetPeripheralControlCheckListView mOnGetPeripheralControlView;
    private OnUpdatePeripheralControlCheckListView mUpdateCheckListView;

    public PeripheralControlCheckListPresenter(IStorageVersion iStorageVersion) {
        mHelper = new PeripheralControlCheckListHelper(this, iStorageVersion);
    }

    public void setOnCheckListPeripheralControlListener(OnCheckListPeripheralControlListener listener) {
        this.mView = listener;
    }

    public void setOnGetPeripheralControlCheckListView(OnGetPeripheralControlCheckListView view) {
        this.mOnGetPeripheralControlView = view;
    }

    public void setOnUpdatePeripheralControlCheckListView(OnUpdatePeripheralControlCheckListView listView) {
        this.mUpdateCheckListView = listView;
    }

    /**
     * When the listener returns a null location, the method does nothing: no progress, no request
     * and no callback. Otherwise it shows progress and passes the latitude and longitude to the
     * helper.
     */
    public void checkInPeripheral(String objectId, String primaryKey, String note, CompositeDisposable compositeSubscription) {
        Location location = mView.getLocation();
        if (location != null) {
            mView.checkInShowProgress(true);
            mHelper.checkInPeripheralControl(objectId, primaryKey, location.getLatitude(), location.getLongitude(), note, compositeSubscription);
        }
    }

    /**
     * The request is sent even with no view registered; in that case the null guards in the three
     * check-list callbacks drop the result.
     */
    public void getPeripheralCheckList(String controlID, CompositeDisposable compositeSubscription) {
        if (mOnGetPeripheralControlView != null) {
            mOnGetPeripheralControlView.getCheckListShowProgress(true);
        }
        mHelper.getPeripheralControlCheckList(controlID, compositeSubscription);
    }

    /**
     * Progress is shown before the helper call and hidden again by whichever of the three update
     * outcome callbacks arrives.
     */
    public void updatePeripheralCheckList(CompositeDisposable mCompositeSubscription, boolean updateFileAtt, List<PeripheralControlBase> mBaseList, PeripheralControlModel mItem, String objectPeripheralControlID) {
        mUpdateCheckListView.updateCheckListShowProgress(true);
        mHelper.updatePeripheralCheckList(mCompositeSubscription, updateFileAtt, mBaseList, mItem, objectPeripheralControlID);
    }

    /**
     * No progress is shown and no view is notified on this path.
     */
    public void updatePeripheralStatusCheckList(String objectID) {
        mHelper.updatePeripheralControlStatusCheckList(objectID);
    }

    @Override
    public void onCheckInPeripheralReLogin(String error) {
        mOnGetPeripheralControlView.onReLogin(error);
        mView.checkInShowProgress(false);
    }

    @Override
    public void onCheckInPeripheralSuccess() {
        mView.checkInSuccess();
    }

    @Override
    public void onCheckInPeripheralError(String error) {
        mView.checkInError(error);
        mView.checkInShowProgress(false);
    }

    @Override
    public void getPeripheralCheckListReLogin(String error) {
        if (mOnGetPeripheralControlView == null) {
            return;
        }
        mOnGetPeripheralControlView.onReLogin(error);
        mOnGetPeripheralControlView.getCheckListShowProgress(false);
    }

    @Override
    public void getPeripheralCheckListSuccess(PeripheralControlCheckListModel model) {
        if (mOnGetPeripheralControlView == null) {
            return;
        }
        mOnGetPeripheralControlView.getCheckListSuccess(model);
        mOnGetPeripheralControlView.getCheckListShowProgress(false);
    }

    @Override
    public void getPeripheralCheckListError(String error) {
        if (mOnGetPeripheralControlView == null) {
            return;
        }
        mOnGetPeripheralControlView.getCheckListError(error);
        mOnGetPeripheralControlView.getCheckListShowProgress(false);
    }

    @Override
    public void startUpdatePeripheralCheckList() {
        mUpdateCheckListView.updateCheckListPrepare();
    }

    @Override
    public void updatePeripheralReLogin(String error) {
        mUpdateCheckListView.updateCheckListShowProgress(false);
        mUpdateCheckListView.updateCheckListReLogin(error);
    }

    @Override
    public void updatePeripheralCheckListSuccess(String msg) {
        mUpdateCheckListView.updateCheckListShowProgress(false);
        mUpdateCheckListView.updateCheckListSuccess(msg);
    }

    @Override
    public void updatePeripheralCheckListError(String msg) {
        mUpdateCheckListView.updateCheckListShowProgress(false);
        mUpdateCheckListView.updateCheckListError(msg);
    }

}
