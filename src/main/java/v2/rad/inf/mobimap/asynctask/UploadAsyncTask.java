/*
 * Uploads every image that has a local path across a checklist's steps to the storage service in
 * the background, then posts the checklist data to the server and reports the outcome through a
 * listener. Callers build it with getInstance, set the token and optionally force update, then
 * execute it. onPreExecute counts the images and shows a progress dialog, and doInBackground
 * passes each step's images to uploadFile, which makes up to two attempts per image and collects
 * the labels of images that failed. onPostExecute either hands those labels back through
 * onUploadImageFailed or serializes the steps with getValuePost and sends them with
 * updateCheckListData. The activity is held only through a weak reference, and the progress dialog
 * field is reused for the later waiting dialog.
 */
package v2.rad.inf.mobimap.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.stream.MalformedJsonException;

import fpt.inf.rad.core.istorage_v2.IStorageFactory;
import fpt.inf.rad.core.istorage_v2.model.IStorageResponse;
import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.model.popModel.PopBase;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.LogUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public class UploadAsyncTask extends AsyncTask<Void, Integer, List<String>> {

    // Receives every lifecycle event; it is called without null checks, so it must be non-null.
    private OnUploadAsyncTaskListener mListener;

    // Held weakly so a running upload does not keep a finished activity in memory; each use
    // re-reads it and may get null.
    private WeakReference<Activity> weakReference;
    private ProgressDialog mProgressDialog;
    private List<PopBase> mStepList;
    private String mCheckListID;

    // Counted in onPreExecute and used both to skip uploading when zero and as the progress
    // denominator.
    private int mTotalImageUpload = 0;
    // Counts images processed so far, whether they succeeded or failed.
    private int mCountFileUpload = 0;
    // Collects the labels of images that failed both attempts; doInBackground returns it, so it
    // becomes the onPostExecute argument.
    private List<String> errorInfo;
    // When true, the checklist is posted even if some images failed, and the failed labels are
    // appended to the success message.
    private boolean isForceUpdate;
    // Reflects only the most recently processed image.
    private boolean isUploadImageFailed;
    // Must be set through setToken before execute, because the background upload and the failure
    // report both read it.
    private String mToken;

    // Private so instances come from getInstance; force update starts off.
    private UploadAsyncTask(
        final Activity context,
        final List<PopBase> arrList,
        final String checkListID,
        final OnUploadAsyncTaskListener listener){

        this.weakReference = new WeakReference<>(context);
        this.mStepList = arrList;
        this.mCheckListID = checkListID;
        this.mListener = listener;
        this.isForceUpdate = false;
    }

    // Returns a new task on each call, because an AsyncTask can run only once.
    public static UploadAsyncTask getInstance(
        final Activity context,
        final List<PopBase> arrList,
        final String checkListID,
        final OnUploadAsyncTaskListener listener){
        return new UploadAsyncTask(context, arrList, checkListID, listener);
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public void setForceUpdate() {
        this.isForceUpdate = true;
    }

    // The listener is told about the start even when the activity is gone. Images are only counted
    // while the activity exists, so otherwise the total stays 0 and doInBackground uploads
    // nothing.
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mListener.onUploadStart();
        final Activity activity = weakReference.get();
        
        if (activity != null) {

            for (PopBase popBase : mStepList) {
                for (ImageBase item : popBase.getArrayImage()) {
                    if (!TextUtils.isEmpty(item.getPath())) {
                        mTotalImageUpload++;
                    }
                }
            }
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMessage(activity.getString(R.string.msg_upload_image));
            // Indeterminate until the first onProgressUpdate switches it to a percentage out of
            // 100.
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMax(100);
            // Cancel button stops the upload
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.lbl_cancel),
                (dialog, which) ->  {
                    // uploadFile checks isCancelled before each image, so the attempts for the
                    // current image still finish; after cancellation onCancelled runs instead of
                    // onPostExecute.
                    cancel(true);
                } );
            mProgressDialog.show();
        }
    }

    
    @Override
    protected List<String> doInBackground(Void... params) {
        // Never returns null: an empty list means nothing failed or nothing was attempted.
        errorInfo = new ArrayList<>();
        Activity activity = weakReference.get();
        if (activity == null) {
            return errorInfo;
        }

        if (mTotalImageUpload > 0) {
            for (PopBase popBase : mStepList) {
                uploadFile(popBase.getArrayImage(), errorInfo);
            }
        }
        return errorInfo;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        
        if (mProgressDialog != null) {

            // The first published value switches the bar from indeterminate to determinate.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgress(values[0]);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // Only the listener is notified here; the checklist is not posted after a cancel.
        mListener.onUploadCancelled();
    }

    @Override
    protected void onPostExecute(List<String> strings) {
        super.onPostExecute(strings);

        // The dialog is dismissed only while the activity is alive, to avoid touching the window
        // of a finishing activity.
        if (weakReference.get() != null && !weakReference.get().isFinishing()) {

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }

        Activity activity = weakReference.get();
        StringBuilder messageUploadImage = new StringBuilder();
        // Failed images without force update go back to the caller and nothing is posted; an empty
        // list or force update goes on to post the data.
        if (!strings.isEmpty() && !isForceUpdate) {
            mListener.onUploadImageFailed(mCheckListID, strings, mStepList);
        } else if(activity != null && !activity.isFinishing()){

            // SHOW A WAITING DIALOG
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(activity.getString(R.string.msg_waiting_update_checklist));
            mProgressDialog.show();

            //SEND TO SERVER
            final String valuePost = getValuePost();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("checkListId", mCheckListID);
                // Sent as the strings "1" or "0", not as a boolean.
                jsonObject.put("forceUpload", isForceUpdate ? "1" : "0");
                jsonObject.put("checkListData", valuePost);

            } catch (JSONException e) {
                // On a JSON error the body is still sent with whatever keys were already put.
                e.printStackTrace();
            }
            RequestBody params = RequestBody.create(Constants.JSON, jsonObject.toString());

            // The list is non-empty here only in the force-update path, so the joined labels reach
            // the success dialog only then.
            for(String error : strings) {
                messageUploadImage.append(error);
                messageUploadImage.append("\n");
            }

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // Retrofit on Android delivers these callbacks on the main thread, so showing dialogs
            // here is allowed.
            apiInterface.updateCheckListData(params).enqueue(new Callback<ResponseResult<ResponseDataNotResult>>() {

                @Override
                public void onResponse(Call<ResponseResult<ResponseDataNotResult>>call, Response<ResponseResult<ResponseDataNotResult>> response) {

                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    // A missing body, such as from an error HTTP status, shows the generic
                    // update-failed dialog and the listener is not called.
                    if (response.body() == null) {
                        Common.showDialog(activity, activity.getString(R.string.msg_update_checklist_failed), activity.getString(R.string.lbl_ok), null);
                        return;
                    }
                    final int errorCode = response.body().getResponseData().getErrorCode();
                    String message = response.body().getResponseData().getMessage();
                    // Error code 0 is success; onUploadCompleted fires only when the user presses
                    // OK on the result dialog.
                    if (errorCode == 0) {
                        DialogInterface.OnClickListener buttonNegativeListener = (dialog, which) ->  {
                            dialog.dismiss();
                            mListener.onUploadCompleted(mCheckListID);
                        };
                        if (messageUploadImage.length() != 0) {
                            // With force update and, for example, failed labels "A" and "B", the
                            // server message is followed by a fixed notice and then "A\nB\n".
                            message = String.format("%s \nUpload ảnh lỗi vui lòng kiểm tra lại ảnh của các tiêu chí sau:\n%s", message, messageUploadImage.toString());
                            Common.showDialog(activity, message, activity.getString(R.string.lbl_ok), buttonNegativeListener);
                        } else {
                            Common.showDialog(activity, message, activity.getString(R.string.lbl_ok), buttonNegativeListener);
                        }

                    } else if (errorCode == 3) {
                        // SHOW ALERT FORCE LOGOUT
                        Common.showDialogReLogin(activity, message);
                    } else {
                        // SHOW ALERT ERROR UPDATE
                        Common.showDialog(activity, message, activity.getString(R.string.lbl_ok), null);
                    }
                }

                @Override
                public void onFailure(Call<ResponseResult<ResponseDataNotResult>> call, Throwable t) {

                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // SHOW ALERT ERROR
                    Log.e("Mobimap", t.toString());
                    // A malformed JSON reply shows the generic failure dialog, other I/O errors go
                    // to the connection-failure handler, and anything else shows the throwable's
                    // text.
                    if (t instanceof MalformedJsonException) {
                        Common.showDialog(activity, activity.getString(R.string.msg_update_checklist_failed), activity.getString(R.string.lbl_ok),  null);
                    } else if (t instanceof IOException) {
                        Common.checkConnectFailure(activity, "Cập nhật dữ liệu thất bại!!!");
                    } else {
                        Common.showDialog(activity, t.toString());
                    }
                }
            });
        }
    }

    // Keys are 1-based step positions: three steps produce step1, step2 and step3, each holding
    // that step's getJsonObjectData(false) object. A null list yields "{}".
    private String getValuePost() {
        JSONObject jsonStep = new JSONObject();
        try {
            if (mStepList != null) {
                for (int index = 0; index < mStepList.size(); index++) {
                    jsonStep.put("step" + (index + 1), mStepList.get(index).getJsonObjectData(false));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStep.toString();
    }

    // Each image with a path gets up to two upload attempts. On success its link is updated
    // through Common.updateLink using its label and the returned key. When both attempts fail, its
    // label is added to the error list, and the failure is reported to the storage log at most
    // once per call.
    private void uploadFile(ArrayList<ImageBase> images, List<String> error) {
        boolean isIStorageReported = false;
        try {
            for (ImageBase item : images) {

                // Checked once per image, so cancelling never interrupts an image midway.
                if (isCancelled()) {
                    break;
                }
                if (!TextUtils.isEmpty(item.getPath())) {
                    File fileImage = new File(item.getPath());
                    Log.i("Mobimap", "path image upload: " + fileImage.getAbsolutePath());
                    String keyFile = null;
                    int count = 1;
                    // Up to two attempts per image
                    do {
                        try {
                            // Any exception here, including from the storage call, counts as a
                            // failed attempt and falls through to the retry.
                            IStorageResponse response = IStorageFactory.create(CoreUtilHelper.getIStorageVersionByContext(weakReference.get()))
                                .sendFileToIStorageServer(mToken, fileImage.getAbsolutePath(), "BTPop");

                            LogUtil.printLogFileIstorage("UploadAsyncTask count: " + count + " Data json result upload response: " + response.getResponseBody());

                            // The triple holds the storage key first, the failure flag second and
                            // the error message third.
                            Triple dataResultBody = response.getDataResultBody();
                            boolean isUploadFail = (boolean) dataResultBody.getSecond();
                            String errorMsg = (String) dataResultBody.getThird();
                            keyFile = (String) dataResultBody.getFirst();

                            if (!isUploadFail) {
                                Common.updateLink(item.getLabel(), keyFile, images);
                                LogUtil.printLogFileIstorage("UploadAsyncTask keyFile image after upload: " + keyFile);
                                break;
                            }
                            LogUtil.printLogFileIstorage(" UploadAsyncTask -> upload fail image fail " + errorMsg);
                        } catch (Exception ex) {
                            LogUtil.printError(ex.getMessage());
                        }
                        count++;
                    } while (count <= 2);

                    // Only count 3, meaning both attempts failed, marks the image as failed,
                    // because a success breaks before the increment.
                    isUploadImageFailed = count > 2;
                    if (isUploadImageFailed) {
                        error.add(item.getLabel());
                        if (!isIStorageReported) {
                            LogUtil.iStorageReport(0, "catch", "UploadAsyncTask -> image upload fail", mToken);
                            isIStorageReported = true;
                        }
                    }
                    // Integer division gives whole percentages: the first of 3 images publishes
                    // 100/3 = 33, and the third publishes 100.
                    publishProgress(Math.round(++mCountFileUpload * 100 / mTotalImageUpload));

                }
            }
        } catch (Exception ex) {
            LogUtil.printError(ex.getMessage());
        }
    }

    // The task calls these on the main thread: start first, then exactly one of completed,
    // image-failed or cancelled, with completed only after the user dismisses the success dialog.
    public interface OnUploadAsyncTaskListener {
        void onUploadStart();

        void onUploadCompleted(String checkListID);

        void onUploadImageFailed(String checkListID,
                                 List<String> filesUpload,
                                 List<PopBase> stepList
        );

        void onUploadCancelled();
    }

}
