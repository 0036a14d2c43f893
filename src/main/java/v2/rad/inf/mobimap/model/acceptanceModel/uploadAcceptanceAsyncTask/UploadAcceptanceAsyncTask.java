/*
 * Uploads every image that has a local path to a storage service on a background thread, then
 * posts the acceptance record with its image list to the server. onPreExecute counts the images
 * and shows a progress dialog. doInBackground passes each step's images to uploadFile, which tries
 * each image up to ten times, updates its link on success and publishes percent progress.
 * onPostExecute replaces the dialog with a waiting one, builds the image JSON from the steps and
 * sends the record with Retrofit. It then shows a dialog chosen by the returned error code.
 */
package v2.rad.inf.mobimap.model.acceptanceModel.uploadAcceptanceAsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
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

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listener.OnUploadCompletedListener;
import v2.rad.inf.mobimap.model.ResponseDataNotResult;
import v2.rad.inf.mobimap.model.ResponseResult;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceInfrastructureModel;
import v2.rad.inf.mobimap.model.popModel.PopBase;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class UploadAcceptanceAsyncTask extends AsyncTask<Void, Integer, Void> {
    private List<PopBase> mStepList;
    private ProgressDialog mProgressDialog;
    /**
     * Each phase checks the weakly held activity and skips its work once the activity is gone.
     */
    private WeakReference<Activity> weakReference;
    private AcceptanceInfrastructureModel mAcceptanceInfrastructureModel;
    private String mCheckListID;
    private OnUploadCompletedListener mListener;
    /**
     * Set by the background thread when any image fails all ten attempts. It is read on the main
     * thread after the server response to show an extra failure dialog.
     */
    private boolean isUploadImageFailed;
    /**
     * The number of images with a non-empty path, counted in onPreExecute. uploadFile uses it as
     * the divisor for progress.
     */
    private int mTotalImageUpload;
    private int mCountFileUpload;
    private String mToken;

    /**
     * This token is passed to each storage upload; the field stays null unless this method is
     * called.
     */
    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public UploadAcceptanceAsyncTask(Activity context, List<PopBase> stepList, String checkListID, OnUploadCompletedListener listener, AcceptanceInfrastructureModel acceptanceInfrastructureModel) {
        mTotalImageUpload = 0;
        mCountFileUpload = 0;
        weakReference = new WeakReference<>(context);
        mStepList = stepList;
        mCheckListID = checkListID;
        mListener = listener;
        mAcceptanceInfrastructureModel = acceptanceInfrastructureModel;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Activity activity = weakReference.get();
        if (activity != null) {
            // Counts only images with a local path. uploadFile skips the same images, so the count
            // matches the number of progress steps.
            for (PopBase branch : mStepList) {
                for (ImageBase image : branch.getArrayImage()) {
                    if (!TextUtils.isEmpty(image.getPath())) {
                        mTotalImageUpload++;
                    }
                }
            }
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMessage(activity.getString(R.string.msg_upload_image));
            // The bar stays indeterminate until the first progress update switches it to a 0–100
            // scale.
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMax(100);
            // cancel(true) makes uploadFile stop at the next image. AsyncTask then runs
            // onCancelled instead of onPostExecute, so the record is never posted.
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, activity.getString(R.string.lbl_cancel), (dialogInterface, i) -> {
                UploadAcceptanceAsyncTask.this.cancel(true);
            });
            mProgressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Activity activity = weakReference.get();
        if (activity != null) {
            // Skips all uploads when no image has a path, which also keeps uploadFile from
            // dividing by zero.
            if (mTotalImageUpload > 0) {
                for (PopBase branch : mStepList) {
                    // Steps are uploaded one after another on this single thread. After
                    // cancellation each remaining step still enters uploadFile but leaves it at
                    // once.
                    uploadFile(branch.getArrayImage());
                }
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (mProgressDialog != null) {
            // values[0] is a percentage from 0 to 100 computed in uploadFile.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgress(values[0]);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Runs on the main thread in place of onPostExecute after cancellation.
        mListener.onUploadCancelled();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The upload dialog is dismissed and replaced by a waiting dialog for the server update.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        Activity activity = weakReference.get();
        if (activity != null) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(activity.getString(R.string.msg_waiting_update_checklist));
            mProgressDialog.show();

            // The image JSON is built only now, after all uploads have run on the steps' image
            // lists.
            String valuePost = getValuePost();
            Gson gsonImage = UtilHelper.getGson();
            mAcceptanceInfrastructureModel.setImages(valuePost);
            // The branch ID is always sent as "0", whatever value the model held before.
            mAcceptanceInfrastructureModel.setBranchID("0");
            // The whole model is serialised, so the image array travels as a JSON string inside
            // the images field, not as a nested array.
            String jsonArrayImage = gsonImage.toJson(mAcceptanceInfrastructureModel);

            RequestBody body = RequestBody.create(Constants.JSON, jsonArrayImage);
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            api.NghiemThuHT_UpdateInfo(body).enqueue(new Callback<ResponseResult<ResponseDataNotResult>>() {
                @Override
                public void onResponse(Call<ResponseResult<ResponseDataNotResult>> call, Response<ResponseResult<ResponseDataNotResult>> response) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    // If the response has no body or no data, the code stays -1 and the generic
                    // failure message is shown.
                    int errorCode = -1;
                    ResponseDataNotResult responseDataNotResult = response.body() != null ? response.body().getResponseData() : null;
                    String msg = UtilHelper.getStringRes(R.string.msg_upload_image_failed);
                    if (responseDataNotResult != null) {
                        errorCode = responseDataNotResult.getErrorCode();
                        msg = responseDataNotResult.getMessage();
                    }

                    // Code 0 shows the message, and tapping OK notifies the listener with the
                    // checklist ID. Code 3 asks for a new login. Any other code, including -1,
                    // only shows the message.
                    if (errorCode == 0) {
                        DialogInterface.OnClickListener listener = (dialog, which) -> {
                            dialog.dismiss();
                            mListener.onUploadCompleted(mCheckListID);
                        };
                        Common.showDialog(activity, msg, activity.getString(R.string.lbl_ok), listener);
                    } else if (errorCode == 3) {
                        // Session expired: ask the user to log in again
                        Common.showDialogReLogin(activity, msg);
                    } else {
                        Common.showDialog(activity, msg, activity.getString(R.string.lbl_ok), null);
                    }

                    // This dialog is shown in addition to the result dialog, even when the server
                    // accepted the record.
                    if (isUploadImageFailed) {
                        Common.showDialog(activity, UtilHelper.getStringRes(R.string.msg_upload_image_failed));
                    }
                }

                @Override
                public void onFailure(Call<ResponseResult<ResponseDataNotResult>> call, Throwable t) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                    Log.e("Mobimap", t.toString());

                    // MalformedJsonException is a subclass of IOException, so it must be tested
                    // first or it would fall into the connection-failure branch.
                    if (t instanceof MalformedJsonException) {
                        Common.showDialog(activity, activity.getString(R.string.msg_update_checklist_failed), activity.getString(R.string.lbl_ok), null);
                    } else if (t instanceof IOException) {
                        Common.checkConnectFailure(activity, "Cập nhật dữ liệu thất bại!!!");
                    } else {
                        Common.showDialog(activity, t.toString());
                    }
                }
            });
        }
    }

    /**
     * Joins every step's image JSON array into one flat array. A null step list gives "[]".
     */
    private String getValuePost() {
        JSONArray jsonArrayImage = new JSONArray();
        if (mStepList != null) {
            for (PopBase model : mStepList) {
                JSONArray stepImages = model.getJsonObjectArrayImageAcceptance();
                for (int i = 0; i < stepImages.length(); i++) {
                    jsonArrayImage.put(stepImages.opt(i));
                }
            }
        }
        return jsonArrayImage.toString();
    }
    private void uploadFile(ArrayList<ImageBase> listImage) {
        for (ImageBase image : listImage) {
            // Stops at the next image once the task is cancelled; images already uploaded are not
            // reverted.
            if (isCancelled()) {
                break;
            }
            if (!TextUtils.isEmpty(image.getPath())) {
                File file = new File(image.getPath());
                String type = "AcceptanceInfrastructure";
                // Upload file lên server.
                IStorageResponse responseIStorage = null;
                // The counter starts at 1. Success on the first try breaks with the value 1, while
                // ten failures leave it at 11, which sets the failure flag below.
                int numberOfRetry = 1;
                do {
                    // Khởi tạo instance cho upload service theo version của config file trong app.
                    responseIStorage = IStorageFactory.create(CoreUtilHelper.getIStorageVersionByContext(weakReference.get()))
                            .sendFileToIStorageServer(mToken, file.getAbsolutePath(), type);
                    LogUtil.printLogFileIstorage("UploadAsyncTask count: " + numberOfRetry
                            + " Data json result upload response: " + responseIStorage.getResponseBody());

                    // Retrieving data from upload
                    Triple<String, Boolean, String> dataResult = responseIStorage.getDataResultBody();
                    // is fail
                    boolean isFail = dataResult.getSecond();
                    // message error
                    String message = dataResult.getThird();
                    // Path image đã upload lên server
                    String pathImage = dataResult.getFirst();

                    if (!isFail) {
                        // Update link hình ảnh cho step.
                        Common.updateLink(image.getLabel(), pathImage, listImage);
                        LogUtil.printLogFileIstorage("UploadAcceptanceAsyncTask keyFile image after upload: " + pathImage);
                        break;
                    } else {
                        LogUtil.printLogFileIstorage(" UploadAcceptanceAsyncTask -> upload fail image fail " + message);
                    }
                    numberOfRetry++;
                } while (numberOfRetry <= 10);
                if (numberOfRetry > 10) {
                    isUploadImageFailed = true;
                }

                // The flag is never reset, so after the first failure this line is also logged for
                // every later image.
                if (isUploadImageFailed) {
                    LogUtil.printLogFileIstorage(" UploadAcceptanceAsyncTask -> image upload fail at " + mCountFileUpload);
                }
                // The counter increases whether or not the upload succeeded, so progress reaches
                // 100 even when some images fail.
                mCountFileUpload++;
                // Integer division happens before Math.round, so the result is truncated. For
                // example, with 3 images the second one gives 200 / 3 = 66, not 67.
                int progress = Math.round(mCountFileUpload * 100 / mTotalImageUpload);
                publishProgress(progress);
            }
        }
    }
}
