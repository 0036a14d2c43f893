/*
 * Routes a tapped notification to the screen that handles it. NotificationV2Activity creates the
 * helper, which registers itself as the presenter's callback. onDirectActionsWithLocation stores
 * the location and disposable, then onDirectActions either opens a screen at once (acceptance
 * types, system message) or asks the presenter for detail data by checklist id. The presenter
 * answers through the callback methods at the bottom, which use the stored tap data and location
 * to pick the destination. Peripheral items pass through a distance check and, when required, a
 * server check-in before their detail screen opens, either editable or read-only.
 */
package v2.rad.inf.mobimap.import_notification;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import fpt.inf.rad.core.dialog.DialogUtil;
import fpt.inf.rad.core.util.CoreUtilHelper;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

import v2.rad.inf.mobimap.App;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.AcceptanceInfrastructureActivity;
import v2.rad.inf.mobimap.activity.ContainerActivity;
import v2.rad.inf.mobimap.activity.DetailAppreciateActivity;
import v2.rad.inf.mobimap.activity.PeripheralActivity;
import v2.rad.inf.mobimap.custom.popupview.dialog.DialogActionSheet;
import v2.rad.inf.mobimap.import_acceptance_cable.AcceptanceCableActivity;
import v2.rad.inf.mobimap.import_notification.model.DataAcceptanceNotification;
import v2.rad.inf.mobimap.import_notification.model.DataNotificationV2;
import v2.rad.inf.mobimap.import_notification.model.NotificationTask;
import v2.rad.inf.mobimap.import_notification.presenter.NotificationRequestData;
import v2.rad.inf.mobimap.import_notification.presenter.NotificationRequestDataImpl;
import v2.rad.inf.mobimap.import_notification.view.NotificationRequestDataCallback;
import v2.rad.inf.mobimap.import_peripheral.factory.KindOfPeripheralFactory;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralCheckInView;
import v2.rad.inf.mobimap.import_peripheral_controll.PeripheralControlContainerStepActivity;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cable.activity.PeripheralCableActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cablecabinets.activity.PeripheralCableCabinetsActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.manon.activity.PeripheralManOnActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.activity.PeripheralTunnelActivity;
import v2.rad.inf.mobimap.import_supplies.activity.HanNoiActivity;
import v2.rad.inf.mobimap.import_supplies.activity.SuppliesActivity;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.PopMaintainUtils;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * One instance serves one activity. The fields below carry state from a tap to the asynchronous
 * callback it triggers, so a later tap overwrites what an earlier, still pending request will
 * read.
 */
public class NotificationHelper implements NotificationRequestDataCallback {
    /**
     * These values are compared against NotificationTask.getType() in both the icon lookup and the
     * routing switch; a type missing from a switch falls to that switch's default.
     */
    public static final String NOTIFICATION_SYSTEM_TYPE = "system";
    public static final String NOTIFICATION_STAR_POP_TYPE = "star-pop";
    public static final String NOTIFICATION_STAR_POP_ADMIN_TYPE = "star-pop-qtv";
    public static final String NOTIFICATION_PERIPHERAL_MAINTENANCE_TYPE = "bt-ngoaivi";
    public static final String NOTIFICATION_PERIPHERAL_CONTROL_TYPE = "ks-ngoaivi";
    public static final String NOTIFICATION_CONTAINER_MAINTENANCE_TYPE = "bt-container";
    public static final String NOTIFICATION_POP_MAINTENANCE_TYPE = "bt-pop";
    public static final String NOTIFICATION_OBJECT_ACCEPTANCE_TYPE = "nghiemthu-td";
    public static final String NOTIFICATION_CABLE_ACCEPTANCE_TYPE = "nghiemthu-cap";
    public static final String NOTIFICATION_WELDING_ACCEPTANCE_TYPE = "nghiemthu-hannoi";
    public static final String NOTIFICATION_MATERIALS_ACCEPTANCE_TYPE = "nghiemthu-vattu";
    /**
     * "all" has a case in neither switch, so it gets a null icon and routing only shows the
     * data-not-available message.
     */
    public static final String NOTIFICATION_ALL_TYPE = "all";
    public static final String NOTIFICATION_STAR_POP_V1_TYPE = "star-pop-v1";
    public static final String NOTIFICATION_COMPONENT_MAINTENANCE_TYPE = "bt-component";
    public static final String NOTIFICATION_POP_STATION_MAINTENANCE_TYPE = "bt-pop-station";
    public static final String NOTIFICATION_MAINTENANCE_PERIPHERAL_TYPE = "bt-ngoaivi-xla";
    public static final String NOTIFICATION_SURVEY_PERIPHERAL_TYPE = "ks-ngoaivi-xla";
    /**
     * bt-noc is routed below but has no icon case, so getIconNotificationByType returns null for
     * it.
     */
    public static final String NOTIFICATION_MAINTENANCE_NOC_TYPE = "bt-noc";
    /**
     * Created in the constructor with this helper as its callback, so the result methods below
     * answer requests started here.
     */
    NotificationRequestData notificationPresenter;
    /**
     * Set on each tap and read only by the two peripheral success callbacks to build a LatLng; if
     * it is null, those callbacks throw when they run.
     */
    private Location currectLocation;
    private NotificationV2Activity context;
    /**
     * Holds the payload of the last tapped task. It supplies the checklist id for requests and is
     * passed to forceControlPOP when a bt-pop result arrives.
     */
    private DataNotificationV2 dataNotification;
    /**
     * The check-in request is run on this disposable, so it shares the lifetime of the task's
     * other requests.
     */
    private CompositeDisposable checkInDisposable;

    /**
     * Returns null for unmatched types such as "all" or "bt-noc"; a null type throws
     * NullPointerException, because a switch on a String calls its hashCode.
     */
    public static Drawable getIconNotificationByType(String type) {
        Drawable drawable = null;
        switch (type) {
            case NOTIFICATION_POP_MAINTENANCE_TYPE:
            case NOTIFICATION_STAR_POP_TYPE:
            case NOTIFICATION_STAR_POP_ADMIN_TYPE:
                drawable = UtilHelper.getDrawableRes(R.drawable.ic_baotri_pop);
                break;
            case NOTIFICATION_OBJECT_ACCEPTANCE_TYPE:
                drawable = UtilHelper.getDrawableRes(R.drawable.ic_nt_tap_diem);
                break;
            case NOTIFICATION_CABLE_ACCEPTANCE_TYPE:
                drawable = UtilHelper.getDrawableRes(R.drawable.ic_nt_cap);
                break;
            case NOTIFICATION_WELDING_ACCEPTANCE_TYPE:
                drawable = UtilHelper.getDrawableRes(R.drawable.ic_nt_han_noi);
                break;
            case NOTIFICATION_MATERIALS_ACCEPTANCE_TYPE:
                drawable = UtilHelper.getDrawableRes(R.drawable.ic_nt_vat_tu);
                break;
            case NOTIFICATION_CONTAINER_MAINTENANCE_TYPE:
                drawable = UtilHelper.getDrawableRes(R.drawable.ic_baotri_container);
                break;
            case NOTIFICATION_PERIPHERAL_MAINTENANCE_TYPE:
            case NOTIFICATION_PERIPHERAL_CONTROL_TYPE:
                drawable = UtilHelper.getDrawableRes(R.drawable.ic_baotri_ngoaivi);
                break;
            case NOTIFICATION_SYSTEM_TYPE:
                drawable = UtilHelper.getDrawableRes(R.drawable.ic_system);
                break;
            case NOTIFICATION_STAR_POP_V1_TYPE:
            case NOTIFICATION_COMPONENT_MAINTENANCE_TYPE:
                drawable = UtilHelper.getDrawableRes(R.drawable.ic_baotri_component);
                break;
            case NOTIFICATION_POP_STATION_MAINTENANCE_TYPE:
                drawable = UtilHelper.getDrawableRes(R.drawable.ic_baotri_pop_station);
                break;
            case NOTIFICATION_MAINTENANCE_PERIPHERAL_TYPE:
                drawable = UtilHelper.getDrawableRes(R.drawable.ic_baotri_component);
                break;
            case NOTIFICATION_SURVEY_PERIPHERAL_TYPE:
                drawable = UtilHelper.getDrawableRes(R.drawable.ic_baotri_component);
                break;
            // Unknown types leave the drawable null, and callers receive that null.
            default:
                break;
        }
        return drawable;
    }

    /**
     * The presenter is given this helper as its callback, and loading handling is attached to the
     * same activity that owns the helper.
     */
    protected NotificationHelper(NotificationV2Activity activity) {
        this.context = activity;
        notificationPresenter = new NotificationRequestDataImpl(this);
        notificationPresenter.enableHandleLoading(activity);
    }

    /**
     * This is the only way into routing. Both fields must be stored before onDirectActions starts
     * any request, because the callbacks read the fields, not these parameters.
     */
    void onDirectActionsWithLocation(CompositeDisposable disposable, NotificationTask task, Location location) {
        currectLocation = location;
        checkInDisposable = disposable;
        onDirectActions(disposable, task);
    }

    //Xét danh sách những type cần gọi API trước khi mở màn hình chi tiết
    private void onDirectActions(CompositeDisposable disposable, NotificationTask task) {
        // Any exception thrown while the switch runs synchronously, including JSON parse errors
        // and null data, becomes one generic alert. Failures inside later asynchronous callbacks
        // are outside this catch.
        try {
            String src = task.getData().getSrc();
            dataNotification = task.getData().getNotificationData();
            // The source string is parsed for every type, though only the four acceptance branches
            // read the result. A malformed string therefore ends every type in the catch alert. A
            // null string yields null data, which the acceptance branches then dereference.
            DataAcceptanceNotification dataAcceptanceNotification =
                    UtilHelper.getGson().fromJson(src, DataAcceptanceNotification.class);

            switch (task.getType()) {
                case NOTIFICATION_PERIPHERAL_MAINTENANCE_TYPE:
                    // The four checklist types first check for missing data or an empty id and
                    // show an API error dialog. Otherwise they call the presenter, and the result
                    // arrives in the matching Success callback.
                    if (dataNotification == null || TextUtils.isEmpty(dataNotification.getCheckListId())) {
                        Common.showDialog(context, UtilHelper.getStringRes(R.string.msg_error_call_api_get_data));
                    } else {
                        notificationPresenter.getDataNotificationPeripheral(disposable,
                                dataNotification.getCheckListId());
                    }
                    break;
                case NOTIFICATION_PERIPHERAL_CONTROL_TYPE:
                    if (dataNotification == null || TextUtils.isEmpty(dataNotification.getCheckListId())) {
                        Common.showDialog(context, UtilHelper.getStringRes(R.string.msg_error_call_api_get_data));
                    } else {
                        notificationPresenter.getDataNotificationPeripheralControl(disposable,
                                dataNotification.getCheckListId());
                    }
                    break;
                case NOTIFICATION_CONTAINER_MAINTENANCE_TYPE:
                    if (dataNotification == null || TextUtils.isEmpty(dataNotification.getCheckListId())) {
                        Common.showDialog(context, UtilHelper.getStringRes(R.string.msg_error_call_api_get_data));
                    } else {
                        notificationPresenter.getDataNotificationCont(disposable,
                                dataNotification.getCheckListId());
                    }
                    break;
                case NOTIFICATION_POP_MAINTENANCE_TYPE:
                    if (dataNotification == null || TextUtils.isEmpty(dataNotification.getCheckListId())) {
                        Common.showDialog(context, UtilHelper.getStringRes(R.string.msg_error_call_api_get_data));
                    } else {
                        notificationPresenter.getDataNotificationPOP(disposable,
                                dataNotification.getCheckListId());
                    }
                    break;
                case NOTIFICATION_OBJECT_ACCEPTANCE_TYPE:
                    forceAcceptanceObject(context, dataAcceptanceNotification);
                    break;
                case NOTIFICATION_CABLE_ACCEPTANCE_TYPE:
                    forceAcceptanceCable(context, dataAcceptanceNotification);
                    break;
                case NOTIFICATION_WELDING_ACCEPTANCE_TYPE:
                    forceAcceptanceWelding(context, dataAcceptanceNotification);
                    break;
                case NOTIFICATION_MATERIALS_ACCEPTANCE_TYPE:
                    forceAcceptanceMaterial(context, dataAcceptanceNotification);
                    break;
                case NOTIFICATION_SYSTEM_TYPE:
                    showMessageDescription(context, task);
                    break;
                // From here on the id is passed without that check. A null dataNotification throws
                // and lands in the catch alert, while an empty id is sent to the presenter as is.
                case NOTIFICATION_STAR_POP_TYPE:
                    notificationPresenter.getDataNotificationPOPStar(disposable,
                            dataNotification.getCheckListId());
                    break;
                case NOTIFICATION_STAR_POP_ADMIN_TYPE:
                    notificationPresenter.getDataNotificationPOPStarQSV(disposable,
                            dataNotification.getCheckListId());
                    break;
                case NOTIFICATION_STAR_POP_V1_TYPE:
                    notificationPresenter.getDataNotificationStarPopV1(disposable,
                            dataNotification.getCheckListId());
                    break;
                case NOTIFICATION_COMPONENT_MAINTENANCE_TYPE:
                    notificationPresenter.getDataNotificationComponent(disposable, dataNotification.getCheckListId());
                    break;
                case NOTIFICATION_POP_STATION_MAINTENANCE_TYPE:
                    notificationPresenter.getDataNotificationPopStationMaintenance(disposable, dataNotification.getCheckListId());
                    break;
                case NOTIFICATION_SURVEY_PERIPHERAL_TYPE:
                    notificationPresenter.getNotiSurveyPeripheralXLA(disposable, dataNotification.getCheckListId());
                    break;
                case NOTIFICATION_MAINTENANCE_PERIPHERAL_TYPE:
                    notificationPresenter.getNotiMaintenancePeripheralXLA(disposable, dataNotification.getCheckListId());
                    break;
                case NOTIFICATION_MAINTENANCE_NOC_TYPE:
                    notificationPresenter.getNotiMaintenanceDeviceNoc(disposable, dataNotification.getCheckListId());
                    break;
                // Any type without a case, including "all", only gets a not-available message.
                default:
                    DialogUtil.showMessage(context, CoreUtilHelper.getStringRes(R.string.msg_data_not_availalibity));
                    break;
            }
        } catch (Exception ex) {
            Common.alertDialog(CoreUtilHelper.getStringRes(R.string.msg_error_data_not_available), context);
        }
    }

// ==================================================================================================================================================================================
// ==================================================================================================================================================================================
// ==================================================================================================================================================================================

    //Neu la bt-ngoaivi thi sẽ gọi vào hàm forceOpenDetailPeripheral
    private void directForPeripheralMaintenanceType(Context context, final PeripheralMaintenanceModel model,
                                                    Location currectLocation) {
        // BTNV marks the maintenance flow. The same kind string goes to the check-in factory and
        // decides that changeDetailPage opens the screen.
        forceOpenDetailPeripheral(context, "BTNV", model, new LatLng(currectLocation.getLatitude(),
                currectLocation.getLongitude()));
    }

    /**
     * Same as above with the KSNV kind, which ends in changeDetailControlPage.
     */
    private void directForPeripheralControlType(Context context, final PeripheralMaintenanceModel model,
                                                Location currectLocation) {
        forceOpenDetailPeripheral(context, "KSNV", model, new LatLng(currectLocation.getLatitude(),
                currectLocation.getLongitude()));
    }

    //Chuẩn bị data -> nhảy sang màn mới
    private void forceAcceptanceObject(Context context, DataAcceptanceNotification data) {
        // Only the plan code from the parsed source is passed. Each acceptance screen uses its own
        // extra key, so the key has to match what that activity reads.
        Intent intent = new Intent(context, AcceptanceInfrastructureActivity.class);
        intent.putExtra("ACCEPTANCE_INFRASTRUCTURE_PLAN_CODE", data.getPlanCode());
        context.startActivity(intent);
    }

    //Chuẩn bị data -> nhảy sang màn mới
    private void forceAcceptanceCable(Context context, DataAcceptanceNotification data) {
        // The plan code is sent twice, under the screen's own key and as its title.
        Intent intent = new Intent(context, AcceptanceCableActivity.class);
        intent.putExtra("ACCEPTANCE_CABLE_PLAN_CODE", data.getPlanCode());
        intent.putExtra("title", data.getPlanCode());
        context.startActivity(intent);
    }

    /**
     * Same pattern as the cable screen with the welding key; the materials method below differs
     * only in key and target.
     */
    private void forceAcceptanceWelding(Context context, DataAcceptanceNotification data) {
        Intent intent = new Intent(context, HanNoiActivity.class);
        intent.putExtra("ACCEPTANCE_WELDING_PLAN_CODE", data.getPlanCode());
        intent.putExtra("title", data.getPlanCode());
        context.startActivity(intent);
    }

    private void forceAcceptanceMaterial(Context context, DataAcceptanceNotification data) {
        Intent intent = new Intent(context, SuppliesActivity.class);
        intent.putExtra("ACCEPTANCE_MATERIALS_PLAN_CODE", data.getPlanCode());
        intent.putExtra("title", data.getPlanCode());
        context.startActivity(intent);
    }

    /**
     * isActive "1" opens the completed view and "0" the waiting view. Any other value opens
     * nothing, and a null isActive throws.
     */
    private void forcePeripheralPOP(Context context, POPMaintainModel popDataStar) {
        if (popDataStar.getIsActive().equals("1")) {
            PopMaintainUtils.openPopHasCompleted(context, popDataStar);
        } else if (popDataStar.getIsActive().equals("0")) {
            PopMaintainUtils.openPopWaitForMaintenance(context, popDataStar);
        }
    }

    //Gửi data qua
    private void forceMaintenanceContainer(Context context, ContainerMaintenanceModel data) {
        // The event is posted sticky before the activity starts, so the container screen can still
        // receive the model when it registers later. Request code 200 is shared by every screen
        // this helper starts for a result.
        EventBus.getDefault().postSticky(data);
        Intent intent = new Intent(context, ContainerActivity.class);
        ((Activity) context).startActivityForResult(intent, 200);
    }

    /**
     * Handles bt-pop results. dataPush is the notification payload stored at tap time, and data is
     * the fetched POP record.
     */
    private void forceControlPOP(Context context, DataNotificationV2 dataPush, POPMaintainModel data) {
        // Status 1 or 2 opens the waiting view. A status other than 1, 2 or 3 opens nothing, and a
        // null status shows a checklist-not-found dialog.
        if (data.getStatus() != null) {
            String statusPOP = data.getStatus();
            if (statusPOP.equals("1") || statusPOP.equals("2")) {
                PopMaintainUtils.openPopWaitForMaintenance(context, data);
            } else if (statusPOP.equals("3")) {
                // Status 3 with rating "0" and no re-maintenance flag or assessment text opens the
                // plain completed view. Anything else sends both objects to the appreciation
                // screen; for example, rating "4" with empty texts goes to
                // DetailAppreciateActivity.
                if (dataPush.getRating().equals("0") && TextUtils.isEmpty(dataPush.getIsMaintenanceAgain())
                        && TextUtils.isEmpty(dataPush.getAssessContent())) {
                    PopMaintainUtils.openPopHasCompleted(context, data);
                } else {
                    Intent intent = new Intent(context, DetailAppreciateActivity.class);
                    intent.putExtra("dataNotification", dataPush);
                    intent.putExtra("data", data);
                    context.startActivity(intent);
                }
            }
        } else {
            Common.showDialog(context, UtilHelper.getStringRes(R.string.msg_checklist_id_not_exist));
        }
    }

    //Hien thi message
    private void showMessageDescription(Context context, NotificationTask task) {
        // The title is a fixed string resource, and the body is the task description shown
        // unparsed.
        DialogActionSheet dialog = new DialogActionSheet(context, true);
        dialog.setDialogTitle(UtilHelper.getStringRes(R.string.lbl_notify));
        dialog.setDialogMessage(task.getDescription());
        dialog.show();
    }

    //Kiem tra khoang cach vi tri hien tai
    private void forceOpenDetailPeripheral(Context context, String type, PeripheralMaintenanceModel item,
                                           LatLng currectLocation) {
        //Cap va hambe se khong co CHECK IN va CHECK OUT
        if (!item.getType().equals("cap") && !item.getType().equals("hambe")) {
            // Items that need check-in reach one of three outcomes. If the item is not checked in
            // and isActive is "1", the user must be near the object and the server check-in must
            // succeed. If it is not checked in with any other isActive, or is already checked in,
            // check-in is skipped. Every successful path then goes through openDetailObject, which
            // checks distance again.
            String currentLocationString = Common.convertLatlngToString(currectLocation);
            // A null string is treated as no location fix yet, so only a long toast is shown and
            // nothing opens. Otherwise the string is converted back to a LatLng for the check-in
            // request.
            if (currentLocationString != null) {
                //Chua check in
                if (!item.isCheckedIn()) {
                    //Ko dc phep ko can check vi tri
                    if (item.getIsActive().equals("1")) {
                        // The object position comes from its stored coordinate string. If the user
                        // is too far away, only a dialog shows and no check-in is sent.
                        LatLng objPosition = Common.convertLatLng(item.getObjLatLng());
                        //Khong o gan checkpoint
                        if (!UtilHelper.isCorrectNearbyLocation(currectLocation, objPosition)) {
                            Common.showDialog(context, UtilHelper.getStringRes(R.string.mgs_sofar_location));
                            //O gan checkpoint
                        } else {
                            // Only the success and error methods act. Success reuses the context,
                            // kind, item and location captured from this call.
                            PeripheralCheckInView checkinview = new PeripheralCheckInView() {
                                @Override
                                public void getPeripheralCheckInStart() {
                                    //do Nothing
                                }

                                @Override
                                public void getPeripheralCheckInSuccess() {
                                    openDetailObject(context, type, item, currectLocation);
                                }

                                @Override
                                public void getPeripheralCheckInError(String msg) {
                                    Common.showDialog(context, msg);
                                }

                                @Override
                                public void getPeripheralCheckInComplete() {
                                    //do Nothing

                                }
                            };
                            // Check-in runs on the CompositeDisposable passed with the task, so it
                            // is disposed together with the screen's other requests. The kind
                            // string ("BTNV" or "KSNV") selects which check-in implementation is
                            // used.
                            KindOfPeripheralFactory.getPeripheralCheckInByKind(checkInDisposable, type, checkinview)
                                    .requestCheckIn(item, Common.convertLatLng(currentLocationString));
                        }
                    } else {
                        // Check-in is not required for this item, but edit rights still depend on
                        // distance in openDetailObject.
                        openDetailObject(context, type, item, currectLocation);
                    }

                } else {
                    //Da check in
                    openDetailObject(context, type, item, currectLocation);
                }
            } else {
                Toast.makeText(context, "Đang kiểm tra GPS!", Toast.LENGTH_LONG).show();
            }
        } else {
            // cap and hambe open straight away and editable, with no location check. For example,
            // hambe under BTNV reaches changeDetailPage and, having no case there, opens the
            // tunnel screen.
            if (type.equals("BTNV")) {
                changeDetailPage(context, item, true);
            } else {
                changeDetailControlPage(context, item, true);
            }
        }

    }

    //Kiem tra vi tri check in xem co o gan vi tri hien tai ko, neu ko thi canh bao
    private void openDetailObject(Context context, String type, PeripheralMaintenanceModel currentSelectedItem,
                                  LatLng currectLocation) {
        // Distance decides edit rights. A near user gets the editable page. A far user gets a
        // non-cancelable dialog where OK opens the same page read-only and cancel does nothing.
        LatLng latLng = Common.convertLatLng(currentSelectedItem.getObjLatLng());
        boolean isCorrectLocation = UtilHelper.isCorrectNearbyLocation(currectLocation, latLng);
        if (!isCorrectLocation) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (type.equals("BTNV")) {
                        changeDetailPage(context, currentSelectedItem, false);
                    } else {
                        changeDetailControlPage(context, currentSelectedItem, false);
                    }
                }
            };
            String message = UtilHelper.getStringRes(R.string.mgs_incorrect_location_open_detail);
            String nameOKButton = UtilHelper.getStringRes(R.string.lbl_ok);
            String nameCancelButton = UtilHelper.getStringRes(R.string.lbl_btn_huy);
            Common.showDialogTwoButtonNonCancelable(context, message, nameOKButton, onClickListener
                    , nameCancelButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //do Nothing
                        }
                    });
        } else {
            // Reached when the user is near the object, so the page opens with updates allowed.
            if (type.equals("BTNV")) {
                changeDetailPage(context, currentSelectedItem, true);
            } else {
                changeDetailControlPage(context, currentSelectedItem, true);
            }
        }
    }

    //Chuẩn bị data và điều hướng trang
    private void changeDetailPage(final Context context, PeripheralMaintenanceModel model,
                                  boolean isAllowUpdate) {
        // Both detail pages need network. Without it a dialog shows, and no event is posted and no
        // screen starts.
        if (Common.isNetworkAvailable(context)) {
            // The model reaches the screen two ways, as a sticky event and as the data extra
            // below.
            EventBus.getDefault().postSticky(model);
            Intent intent;
            // cap maps to PeripheralCableActivity, manchon to PeripheralManOnActivity, tapdiem to
            // PeripheralActivity and tucap to PeripheralCableCabinetsActivity. Any other type,
            // hambe included, maps to PeripheralTunnelActivity.
            switch (model.getType()) {
                case "cap":
                    intent = new Intent(context, PeripheralCableActivity.class);
                    break;
                case "manchon":
                    intent = new Intent(context, PeripheralManOnActivity.class);
                    break;
                case "tapdiem":
                    intent = new Intent(context, PeripheralActivity.class);
                    break;
                case "tucap":
                    intent = new Intent(context, PeripheralCableCabinetsActivity.class);
                    break;
                default:
                    intent = new Intent(context, PeripheralTunnelActivity.class);
                    break;
            }
            // These extras give the screen its type, whether it may edit, and that it runs in the
            // BTNV flow.
            intent.putExtra("TypePeripheral", model.getType());
            intent.putExtra("isAllowUpdate", isAllowUpdate);
            intent.putExtra("peripheralKind", "BTNV");
            intent.putExtra("data", model);
            ((Activity) context).startActivityForResult(intent, 200);


        } else {
            Common.showDialog(context, UtilHelper.getStringRes(R.string.msg_check_internet));
        }

    }

    /**
     * Mirrors changeDetailPage for the KSNV kind; only the tapdiem branch differs.
     */
    private void changeDetailControlPage(final Context context, PeripheralMaintenanceModel model,
                                         boolean isAllowUpdate) {
        if (Common.isNetworkAvailable(context)) {
            EventBus.getDefault().postSticky(model);

            Intent intent;
            switch (model.getType()) {
                case "cap":
                    intent = new Intent(context, PeripheralCableActivity.class);
                    break;
                case "manchon":
                    intent = new Intent(context, PeripheralManOnActivity.class);
                    break;
                case "tapdiem":
                    // tapdiem opens the step-based control screen. That screen gets a converted
                    // control model as a second sticky event, in addition to the raw model posted
                    // above.
                    PeripheralControlModel dataControl = model.convertToControlModel();
                    EventBus.getDefault().postSticky(dataControl);
                    intent = new Intent(context, PeripheralControlContainerStepActivity.class);
                    break;
                case "tucap":
                    intent = new Intent(context, PeripheralCableCabinetsActivity.class);
                    break;
                default:
                    intent = new Intent(context, PeripheralTunnelActivity.class);
                    break;
            }
            intent.putExtra("TypePeripheral", model.getType());
            intent.putExtra("isAllowUpdate", isAllowUpdate);
            intent.putExtra("peripheralKind", "KSNV");
            intent.putExtra("data", model);
            ((Activity) context).startActivityForResult(intent, 200);


        } else {
            Common.showDialog(context, UtilHelper.getStringRes(R.string.msg_check_internet));
        }

    }

    /**
     * The raw response string is passed unparsed under data_notification. The target is given as a
     * class-name string instead of a class reference.
     */
    private void forceStarPopUpdateV1(Context context, String dataPush) {
        Bundle bundle = new Bundle();
        bundle.putString("data_notification", dataPush);
        CoreUtilHelper.switchActivity(context, "com.syvoria.rating_pop.activity.RatingPopDetailActivity", bundle);
    }


// ==================================================================================================================================================================================
// ==================================================================================================================================================================================
// ==================================================================================================================================================================================

    @Override
    public void getDataNotificationDetailPeripheralPOPStarSuccess(POPMaintainModel data) {
        //Nhan ket qua api -> mở màn hình chi tiết POP
        forcePeripheralPOP(context, data);
    }

    /**
     * A successful admin star-pop request therefore ends without opening any screen.
     */
    @Override
    public void getDataNotificationDetailPeripheralPOPStarQSVSuccess(POPMaintainModel data) {
        //do nothing
    }

    /**
     * A container result opens the container screen through a sticky event and a result request.
     */
    @Override
    public void getDataNotificationDetailContSuccess(ContainerMaintenanceModel data) {
        forceMaintenanceContainer(context, data);
    }

    @Override
    public void getDataNotificationDetailPopSuccess(POPMaintainModel data) {
        // This uses the dataNotification field from the last tap, not data carried with the
        // response, so the rating and assessment checks read that tap's payload.
        forceControlPOP(context, dataNotification, data);
    }

    @Override
    public void getDataNotificationDetailPeripheralControlSuccess(PeripheralControlModel data) {
        // Control results are rewrapped as a maintenance model so both peripheral flows share
        // forceOpenDetailPeripheral; the KSNV kind keeps the two flows apart.
        PeripheralMaintenanceModel object = new PeripheralMaintenanceModel();
        object.setDataByControlModel(data);
        directForPeripheralControlType(context, object, currectLocation);
    }

    @Override
    public void getDataNotificationDetailPeripheralSuccess(PeripheralMaintenanceModel data) {
        // This needs the location stored at tap time, and opening goes through the check-in logic
        // above.
        directForPeripheralMaintenanceType(context, data, currectLocation);
    }

    @Override
    public void getDataNotificationDetailError(String message) {
        // The presenter's message is shown as is, in a plain dialog on the owning activity.
        Common.showDialog(context, message);
    }

    @Override
    public void getDataNotificationReLogin(String message) {
        // The message is ignored, and session loss is reported through App's static listener.
        App.lostSessionListener.onLostSession();
    }

    /**
     * The raw string is forwarded without parsing to the star-pop v1 rating screen.
     */
    @Override
    public void getDataNotificationStarPopV1Success(String data) {
        forceStarPopUpdateV1(context, data);
    }

    /**
     * The component, pop-station, XLA survey, XLA maintenance and NOC results all follow this
     * pattern. Each passes the raw string under data_notification to a screen named by a class
     * string.
     */
    @Override
    public void getDataNotificationComponentMaintenanceSuccess(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data_notification", data);
        CoreUtilHelper.switchActivity(context, "com.syvoria.component_maintenance.activity.CompMaintenanceScanQRActivity", bundle);
    }

    /**
     * The pop-station result is forwarded unparsed in the same way, to its detail checklist
     * screen.
     */
    @Override
    public void getDataNotificationPopStationMaintenanceSuccess(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data_notification", data);
        CoreUtilHelper.switchActivity(context, "com.syvoria.pop_station_maintenance.activity.PopStationDetailChecklistActivity", bundle);
    }

    /**
     * The XLA survey result goes to the survey checklist screen, using the same bundle key.
     */
    @Override
    public void getNotiSurveyPeripheralXLASuccess(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data_notification", data);
        CoreUtilHelper.switchActivity(context, "com.syvoria.survey_peripheral.activity.SurveyPeripheralDetailChecklistActivity", bundle);
    }

    /**
     * The XLA maintenance result goes to the maintenance checklist screen, using the same bundle
     * key.
     */
    @Override
    public void getNotiMaintenancePeripheralXLASuccess(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data_notification", data);
        CoreUtilHelper.switchActivity(context, "com.syvoria.maintenance_peripheral.activity.MaintenancePeripheralDetailChecklistActivity", bundle);
    }

    /**
     * NOC device results use the same data_notification key, so the target screen reads its
     * payload from that key.
     */
    @Override
    public void getNotiMaintenanceDeviceNocSuccess(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data_notification", data);
        CoreUtilHelper.switchActivity(context, "com.fpt.inf.maintenance_noc_device.activity.MaintenNocDetailChecklistActivity", bundle);
    }
}
