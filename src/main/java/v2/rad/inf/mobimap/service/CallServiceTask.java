/*
 * Calls a web service method on an AsyncTask through HttpUtil. It sends a GET with a params
 * string, or a POST for any other type with parallel name and value arrays. A progress dialog is
 * shown except for three autocomplete methods, and GET calls are retried up to three attempts in
 * total, six seconds apart, with the dialog showing the attempt number. A non-null result goes to
 * the callback. A null result with the network up starts PingHostTask, which reports back through
 * onTaskComplete(Boolean) to warn about the network.
 */
package v2.rad.inf.mobimap.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.utils.Common;

public class CallServiceTask extends AsyncTask<String, String, String> implements AsyncTaskCompleteListener<Boolean> {


    public final int MAX_TIMES = 3;
    private ProgressDialog pd;

    private String result = null;
    // Phương thức kết nối tới Server (Webservice)
    private String methodName;
    private String params;
    private String type;
    private String msg;
    // Context truyền vào để tạo pd (ProgressDialog)
    private Context mContext;
    // Callback
    private AsyncTaskCompleteListener<String> callback;

    private String[] arrParams;

    private String[] paramsValue;

    /**
     * Form used for GET: RetryToCallService sends params when type is "GET", and the arrays stay
     * null.
     */
    public CallServiceTask(Context mContext, String methodName, String params, String type, String msg, AsyncTaskCompleteListener<String> callback) {
        super();

        this.methodName = methodName;
        this.params = params;
        this.type = type;
        this.msg = msg;
        this.mContext = mContext;
        this.callback = callback;
    }

    /**
     * Form used for POST: the name and value arrays are passed to HttpUtil.post in the same order,
     * and params stays null.
     */
    public CallServiceTask(Context mContext, String methodName, String[] arrParams, String[] paramsValue, String type, String msg, AsyncTaskCompleteListener<String> callback) {
        super();
        this.methodName = methodName;
        this.arrParams = arrParams;
        this.paramsValue = paramsValue;
        this.type = type;
        this.msg = msg;
        this.mContext = mContext;
        this.callback = callback;

    }

    /**
     * The initial call counts as attempt 1; the retry loop raises this counter to at most 3.
     */
    private int iExecuteCount = 1;

    private boolean isNetWorkAvailable = true;

    private boolean flant = false;

    @Override
    protected void onPreExecute() {
        // No dialog is created for these autocomplete methods, so pd stays null and every later pd
        // access is guarded.
        if (!methodName.equals("AutoNameList") && !methodName.equals("AutoNameListRingTruc") && !methodName.equals("GetSearchAutoContract")) {
            if (Common.isNetworkAvailable(mContext)) {
                pd = Common.showProgressBar(mContext, msg);
            }
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        // The network is checked again on the background thread; when it is offline no call is
        // made and the result stays null.
        if (Common.isNetworkAvailable(mContext)) {
            try {

                result = RetryToCallService();

                if (type.equals("GET")) {
                    //WS.server : 3 lan
                    while (result == null && iExecuteCount < 3) {
                        Thread.sleep(1000 * 6);
                        iExecuteCount++;
                        publishProgress("" + iExecuteCount);
                        result = RetryToCallService(); // send again
                    }
                }
                if (pd != null && pd.isShowing()) {
                    pd.cancel();
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        if (Common.isNetworkAvailable(mContext)) {
            // A null result is never passed to the callback; pinging the host lets onTaskComplete
            // decide whether to warn about the network.
            if (s == null) {
                //ping host
                PingHostTask pingHostTask = new PingHostTask(mContext, this);
                pingHostTask.execute();
            } else {
                if (pd != null && pd.isShowing()) {
                    pd.cancel();
                }

                callback.onTaskComplete(s);
            }
        } else {
            Toast.makeText(mContext, "Không có kết nối internet", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Makes one attempt. Exceptions from POST are caught and give null, while exceptions from GET
     * propagate to doInBackground's catch, which ends the retries.
     */
    public String RetryToCallService() {
        String response = null;
        if (type.equals("GET")) {

            response = HttpUtil.get(methodName, params);
        } else {
            try {
                response = HttpUtil.post(methodName, arrParams, paramsValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    @Override
    public void onProgressUpdate(String... values) {
        // The value comes from publishProgress as a decimal string, so the dialog reads, for
        // example, "msg (2)" on the second attempt.
        if (pd != null)
            pd.setMessage(this.msg + " (" + Integer.parseInt(values[0]) + ")");
    }

    @Override
    public void onTaskComplete(Boolean aBoolean) {
        // PingHostTask reports true when the network warning should be shown; the dialog is also
        // dismissed then, and false does nothing here.
        if (aBoolean) {
            Common.alertDialog(mContext.getResources().getString(R.string.msg_network_warning), mContext);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

}
