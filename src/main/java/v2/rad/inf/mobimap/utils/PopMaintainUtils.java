/*
 * Starts POP maintenance screens from a POPMaintainModel, either after a server check-in at the
 * device's current location or after loading an existing checklist. Both paths post the model as a
 * sticky EventBus event before startPop launches the activity chosen by the POP type, so the
 * opened screen can read it after it starts. The completed-POP path also posts the built
 * ChecklistPop. Other helpers swap in checklist fragments with slide animations, send a checklist
 * status update, and confirm leaving a step. The static mProgressDialog holds the dialog of the
 * latest check-in.
 */
package v2.rad.inf.mobimap.utils;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;

import fpt.inf.rad.core.service.gps.GpsHelper;

import java.io.IOException;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetChecklistDetail;
import v2.rad.inf.mobimap.activity.PopBuildingActivity;
import v2.rad.inf.mobimap.activity.PopOutDoorActivity;
import v2.rad.inf.mobimap.activity.PopRoomActivity;
import v2.rad.inf.mobimap.activity.PopTuDauNhayActivity;
import v2.rad.inf.mobimap.fragment.popMaintain.FragmentPopBase;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.model.popModel.ChecklistPop;
import v2.rad.inf.mobimap.model.popModel.ChecklistPopFactory;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;

public class PopMaintainUtils {
    /**
     * Holds the latest check-in progress dialog; each call's callbacks dismiss the dialog that call
     * showed.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * Needs a usable location source: when GpsHelper reports it cannot get a location, only a
     * dialog offering the location settings is shown and no request is sent. If a location is
     * available in principle but getLocation returns null, the method returns without showing
     * anything.
     */
    public static void openPopWaitForMaintenance(Context context, POPMaintainModel popModel) {
        GpsHelper gps = GpsHelper.getInstance();

        if (!gps.canGetLocation()) {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(R.string.title_open_gps_settings)
                    .setMessage(R.string.msg_open_location)
                    .setPositiveButton(R.string.lbl_settings, (paramDialogInterface, paramInt) -> {
                        paramDialogInterface.dismiss();
                        // Opens the system location-source settings so the user can turn on
                        // location and then tap the POP again.
                        context.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    })
                    .setNegativeButton(R.string.lbl_cancel, (paramDialogInterface, paramInt) -> {
                        paramDialogInterface.dismiss();
                    });
            dialog.create().show();
            return;
        }

        Location mLocation = gps.getLocation();
        if (mLocation != null) {

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage(context.getString(R.string.msg_waiting_check_in));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            final ProgressDialog progressDialog = mProgressDialog;

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            // The check-in request carries the POP name, the current latitude and longitude, and
            // the checklist id; the server's response decides whether the screen opens.
            Call<ResponseResult<ResponseDataNotResult>> call = apiService.getCheckInPOP(popModel.getPopName(), mLocation.getLatitude(), mLocation.getLongitude(), popModel.getCheckListID());

            call.enqueue(new Callback<ResponseResult<ResponseDataNotResult>>() {
                @Override
                public void onResponse(Call<ResponseResult<ResponseDataNotResult>> call, Response<ResponseResult<ResponseDataNotResult>> response) {
                    // A missing body, for example on an HTTP 500, is passed to onFailure as an
                    // IOException reading "HTTP 500". That way the progress dialog is dismissed
                    // and the failure dialog is shown from one place.
                    if (response.body() == null) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // Error code 0 means the check-in was accepted and 3 asks the user to log in
                    // again. Any other code shows the server's message as a short toast.
                    int errCode = response.body().getResponseData().getErrorCode();
                    String message = response.body().getResponseData().getMessage();
                    if (errCode == 0) {
                        // Posted as sticky before the activity starts, so the new screen still
                        // receives the model when it registers with EventBus later.
                        EventBus.getDefault().postSticky(popModel);
                        // The two-argument overload opens the screen with isUpdateChecklist set to
                        // false.
                        PopMaintainUtils.startPop(popModel.getTypePop(), context);
                    } else if (errCode == 3) {
                        Common.showDialogReLogin(context, message);
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseResult<ResponseDataNotResult>> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // Transport errors and null bodies both end here. Only the log keeps the
                    // detail; the user sees a fixed check-in-failed message.
                    Log.e("Mobimap", t.toString());
                    Common.showDialog(context, context.getString(R.string.msg_check_in_failed), context.getString(R.string.lbl_ok), null);
                }
            });
        }
    }

    /**
     * Loads the saved checklist through GetChecklistDetail and builds a typed ChecklistPop from it
     * with the factory. It then opens the POP screen in update mode, with isUpdateChecklist true;
     * no check-in or location is needed on this path. If the factory returns null for the POP
     * type, nothing opens and no message is shown.
     */
    public static void openPopHasCompleted(Context context, POPMaintainModel popModel) {
        new GetChecklistDetail(context, popModel.getCheckListID(), (errCode, message, model) -> {
            if (errCode == 0) {
                // tạo ra checklistPop có data pop checklist
                ChecklistPop checklistPop = new ChecklistPopFactory().getChecklistPop(popModel.getTypePop(), model);
                if (checklistPop != null) {
                    // init runs before the sticky post, so subscribers receive a checklist that is
                    // already initialised.
                    checklistPop.init();
                    EventBus.getDefault().postSticky(popModel);
                    EventBus.getDefault().postSticky(checklistPop);
                    startPop(popModel.getTypePop(), context, true);
                }
            } else if (errCode == 3) {
                // Uses the same error-code rule as check-in: 3 asks the user to log in again, and
                // other non-zero codes show a toast.
                Common.showDialogReLogin(context, message);
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the checklist id to the server to update the checklist status.
     */
    public static void updateStatusCheckList(Context context, String checkListId) {
        // The body is a one-field JSON object, for example {"checkListId":"123"}.
        JSONObject raw = new JSONObject();
        try {
            raw.put("checkListId", checkListId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(Constants.JSON, raw.toString());
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseResult<ResponseDataNotResult>> call = apiService.updateStatusCheckList(body);
        call.enqueue(new Callback<ResponseResult<ResponseDataNotResult>>() {
            @Override
            public void onResponse(Call<ResponseResult<ResponseDataNotResult>> call, Response<ResponseResult<ResponseDataNotResult>> response) {
                // A failure is only logged, so the user does not see it. A valid body with a
                // non-zero errorCode shows the server message as a long toast.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                int errorCode = response.body().getResponseData().getErrorCode();
                String message = response.body().getResponseData().getMessage();
                if (errorCode != 0) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<ResponseDataNotResult>> call, Throwable t) {
                Log.e("Mobimap", "Update status checklist failed: " + t.toString());
            }
        });
    }

    /**
     * Sets the checklist label as the fragment's token before it is attached, then replaces
     * whatever fragment is in the container. The transaction goes on the back stack, so Back
     * restores the previous fragment using the right-slide animators.
     */
    public static void openFragment(Activity context, int container, FragmentPopBase fragment, String fragmentTag, String checklistLabel) {
        fragment.setToken(checklistLabel);
        FragmentTransaction ft = context.getFragmentManager().beginTransaction();
        // The first pair animates the forward replace (enter, exit); the second pair runs when the
        // transaction is popped.
        ft.setCustomAnimations(R.animator.fragment_slide_left_enter,
                R.animator.fragment_slide_left_exit,
                R.animator.fragment_slide_right_enter,
                R.animator.fragment_slide_right_exit);
        ft.replace(container, fragment, fragmentTag);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Asks the user to confirm leaving the current step. On OK the activity finishes with a hold
     * and slide-right-out transition; Cancel only closes the dialog.
     */
    public static void showAlertQuestionFinish(Activity context, POPMaintainModel popModel) {
        DialogInterface.OnClickListener listenerOK = (dialog, which) -> {
            // The status update is sent only when the model is non-null and its isActive value is
            // exactly "0".
            if (popModel != null && popModel.getIsActive().equals("0")) {
                updateStatusCheckList(context, popModel.getCheckListID());
            }
            context.finish();
            context.overridePendingTransition(R.anim.trans_hold, R.anim.trans_right_out);
            dialog.dismiss();
        };
        DialogInterface.OnClickListener listenerCancel = (dialog, which) -> {
            dialog.dismiss();
        };
        Common.showDialogTwoButton(context, context.getString(R.string.msg_cancel_step), context.getString(R.string.lbl_ok), listenerOK, context.getString(R.string.lbl_cancel), listenerCancel);
    }

    /**
     * Maps the POP type string to a screen: "1" opens PopRoomActivity, "2" PopOutDoorActivity, "3"
     * PopBuildingActivity and "4" PopTuDauNhayActivity. The new screen slides in from the left
     * while the current one holds still.
     */
    private static void startPop(String typePop, Context context, boolean isUpdateChecklist) {
        Intent pop = new Intent();
        pop.putExtra("isUpdateChecklist", isUpdateChecklist);
        Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(context.getApplicationContext(),
                R.anim.trans_left_in, R.anim.trans_hold).toBundle();

        switch (typePop) {
            case "1":
                pop.setClass(context, PopRoomActivity.class);
                break;
            case "2":
                pop.setClass(context, PopOutDoorActivity.class);
                break;
            case "3":
                pop.setClass(context, PopBuildingActivity.class);
                break;
            case "4":
                pop.setClass(context, PopTuDauNhayActivity.class);
                break;
            default:
                break;
        }

        context.startActivity(pop, bundle);
    }

    /**
     * Used after a fresh check-in, so the screen opens with isUpdateChecklist false.
     */
    private static void startPop(String typePop, Context context) {
        startPop(typePop, context, false);
    }
}
