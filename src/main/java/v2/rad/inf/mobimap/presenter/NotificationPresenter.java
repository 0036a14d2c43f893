/*
 * Connects the notification screens to a single NotificationModelHelper. The constructor registers
 * this presenter as all four of the helper's callback targets. Each public request forwards its
 * arguments to the helper, and most first switch on the matching view's progress indicator. The
 * helper answers through the overridden callbacks, which hand the result to the view for that flow
 * and then switch the indicator off. Each flow has its own view field, set through its own setter.
 * That setter must run before the flow's request or callbacks, because the view is used without a
 * null check.
 */
package v2.rad.inf.mobimap.presenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.model.Notification;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.model.helper.IGetBadgeModel;
import v2.rad.inf.mobimap.model.helper.IGetDataNotificationModel;
import v2.rad.inf.mobimap.model.helper.INotificationModelListener;
import v2.rad.inf.mobimap.model.helper.IRemoveTokenModel;
import v2.rad.inf.mobimap.model.helper.NotificationModelHelper;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.view.IGetBadgeView;
import v2.rad.inf.mobimap.view.IGetDataNotificationView;
import v2.rad.inf.mobimap.view.INotificationViewListener;
import v2.rad.inf.mobimap.view.IRemoveTokenView;

public class NotificationPresenter implements INotificationModelListener, IGetBadgeModel,
        IRemoveTokenModel, IGetDataNotificationModel {
    private INotificationViewListener mNotificationView;
    private IGetBadgeView mBadgeView;
    private IRemoveTokenView mRemoveTokenView;
    private IGetDataNotificationView mDataNotificationView;

    /**
     * Created as a field initializer, so the helper already exists when the constructor body
     * registers callbacks on it.
     */
    private NotificationModelHelper mModel = new NotificationModelHelper();

    public NotificationPresenter() {
        // Registering once here lets the view setters be called later, or swapped, without
        // touching the helper again.
        mModel.setNotificationModelListener(this);
        mModel.setBadgeModel(this);
        mModel.setRemoveTokenModel(this);
        mModel.setDataNotificationModel(this);
    }

    public void setNotificationView(INotificationViewListener notificationView) {
        this.mNotificationView = notificationView;
    }

    public void setBadgeView(IGetBadgeView badgeView) {
        this.mBadgeView = badgeView;
    }

    public void setRemoveTokenView(IRemoveTokenView removeTokenView) {
        this.mRemoveTokenView = removeTokenView;
    }

    public void setDataNotificationView(IGetDataNotificationView dataNotificationView) {
        this.mDataNotificationView = dataNotificationView;
    }

    public void fetchNotification(CompositeDisposable disposable, String token, int pageIndex, int pageSize) {
        // Loading is shown before the request starts, and fetchNotificationSuccess or
        // fetchNotificationError hides it again. pageIndex and pageSize go to the helper
        // unchanged.
        mNotificationView.fetchNotificationShowLoading(true);
        mModel.loadNotification(disposable, token, pageIndex, pageSize);
    }

    public void getBadge(CompositeDisposable disposable, String token) {
        // No indicator is shown for the badge count, and this class handles the outcome only in
        // getBadgeSuccess, which hands the count to the badge view.
        mModel.getBadgeNotification(disposable, token);
    }

    public void updateStatusNotification(CompositeDisposable disposable, String token) {
        // Forwarded without any view feedback from this presenter.
        mModel.updateStatusNotification(disposable, token);
    }

    /**
     * Forwarded unchanged, with no progress shown and no view involved.
     */
    public void updateToken(CompositeDisposable disposable, String token, String language, String deviceToken) {
        mModel.updateToken(disposable, token, language, deviceToken);
    }

    public void removeToken(CompositeDisposable disposable, String token, String deviceToken) {
        // Progress stays on until removeTokenSuccess or removeTokenError switches it off.
        mRemoveTokenView.removeTokenShowProgress(true);
        mModel.removeToken(disposable, token, deviceToken);
    }

    public void getDataNotificationPOP(CompositeDisposable disposable, String WONumber) {
        // The four detail requests share one progress indicator on the same view. They also share
        // the getDataNotificationError and getDataNotificationReLogin callbacks, and differ only
        // in which helper call they make and which typed success callback answers.
        mDataNotificationView.getDataNotificationShowProgress(true);
        mModel.getDataNotificationPOP(disposable, WONumber);
    }

    public void getDataNotificationCont(CompositeDisposable disposable, String WONumber) {
        mDataNotificationView.getDataNotificationShowProgress(true);
        mModel.getDataNotificationCont(disposable, WONumber);
    }

    public void getDataNotificationPeripheral(CompositeDisposable disposable, String WONumber) {
        mDataNotificationView.getDataNotificationShowProgress(true);
        mModel.getDataNotificationPeripheral(disposable, WONumber);
    }

    public void getDataNotificationPeripheralControl(CompositeDisposable disposable, String WONumber) {
        mDataNotificationView.getDataNotificationShowProgress(true);
        mModel.getDataNotificationPeripheralControl(disposable, WONumber);
    }

    /*
     * NOTIFICATION
     * */
    @Override
    public void fetchNotificationSuccess(List<Notification> notificationList, int pageIndex, int dataSource) {
        // The page is delivered before loading is hidden. pageIndex and dataSource are echoed back
        // so the view can tell which page and source the list belongs to.
        mNotificationView.fetchNotificationSuccess(notificationList, pageIndex, dataSource);
        mNotificationView.fetchNotificationShowLoading(false);
    }

    @Override
    public void fetchNotificationError(String message) {
        mNotificationView.fetchNotificationError(message);
        mNotificationView.fetchNotificationShowLoading(false);
    }

    /*
     * GET BADGE
     * */
    @Override
    public void getBadgeSuccess(int countUnread) {
        // The unread count is passed straight through with no loading state to reset.
        mBadgeView.showBadge(countUnread);
    }

    /*
     * REMOVE TOKEN
     * */
    @Override
    public void removeTokenSuccess() {
        mRemoveTokenView.removeTokenSuccess();
        mRemoveTokenView.removeTokenShowProgress(false);
    }

    @Override
    public void removeTokenError() {
        mRemoveTokenView.removeTokenError();
        mRemoveTokenView.removeTokenShowProgress(false);
    }

    /*
     * GET DATA NOTIFICATION
     * */
    @Override
    public void getDataNotificationPopSuccess(POPMaintainModel popMaintainModel) {
        // The result reaches the view first and only then is the shared indicator cleared. The
        // other three typed success callbacks follow the same pattern.
        mDataNotificationView.getDataNotificationPOPSuccess(popMaintainModel);
        mDataNotificationView.getDataNotificationShowProgress(false);
    }

    @Override
    public void getDataNotificationContSuccess(ContainerMaintenanceModel containerMaintenanceModel) {
        mDataNotificationView.getDataNotificationContSuccess(containerMaintenanceModel);
        mDataNotificationView.getDataNotificationShowProgress(false);
    }

    @Override
    public void getDataNotificationPeripheralSuccess(PeripheralMaintenanceModel peripheralMaintenanceModel) {
        mDataNotificationView.getDataNotificationPeripheralSuccess(peripheralMaintenanceModel);
        mDataNotificationView.getDataNotificationShowProgress(false);
    }

    @Override
    public void getDataNotificationPeripheralControlSuccess(PeripheralControlModel peripheralControlModel) {
        mDataNotificationView.getDataNotificationPeripheralControlSuccess(peripheralControlModel);
        mDataNotificationView.getDataNotificationShowProgress(false);
    }

    @Override
    public void getDataNotificationError(String message) {
        // A failed detail lookup of any of the four kinds ends here, so the shared indicator is
        // also cleared here.
        mDataNotificationView.getDataNotificationError(message);
        mDataNotificationView.getDataNotificationShowProgress(false);
    }

    @Override
    public void getDataNotificationReLogin(String message) {
        // A re-login response is passed to the view and still clears the progress indicator, so
        // the spinner does not stay up while the user is sent to log in.
        mDataNotificationView.getDataNotificationReLogin(message);
        mDataNotificationView.getDataNotificationShowProgress(false);
    }
}
