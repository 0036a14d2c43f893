/*
 * Silent variant of the web-service task that calls through HttpUtilTracking with no dialog, toast
 * or alert. The network is checked once in onPreExecute, and the resulting flag gates both the
 * background call and the post step. GET calls are retried up to five attempts in total, six
 * seconds apart. A non-null result goes to the callback. A null one starts PingHostTask, whose
 * answer is ignored.
 */
package v2.rad.inf.mobimap.service;

import android.content.Context;
import android.os.AsyncTask;

import v2.rad.inf.mobimap.utils.Common;

public class CallServiceTaskTracking extends AsyncTask<String, String, String> implements AsyncTaskCompleteListener<Boolean> {

    public final int MAX_TIMES = 5;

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
     * Form used for GET: params is sent when type is "GET", and the arrays stay null.
     */
    public CallServiceTaskTracking(Context mContext, String methodName, String params, String type, String msg, AsyncTaskCompleteListener<String> callback) {
        super();

        this.methodName = methodName;
        this.params = params;
        this.type = type;
        this.msg = msg;
        this.mContext = mContext;
        this.callback = callback;
    }

    /**
     * Form used for POST: the name and value arrays go to HttpUtilTracking.post, and params stays
     * null.
     */
    public CallServiceTaskTracking(Context mContext, String methodName, String[] arrParams, String[] paramsValue, String type, String msg, AsyncTaskCompleteListener<String> callback) {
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
     * The initial call counts as attempt 1; the retry loop raises this counter to at most 5.
     */
    private int iExecuteCount = 1;

    private boolean isNetWorkAvailable = true;

    @Override
    protected void onPreExecute() {
        // This is the only network check, and the flag is not refreshed later, so a connection
        // lost mid-task is not noticed here.
        if (!Common.isNetworkAvailable(mContext)) {
            isNetWorkAvailable = false;
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        if (isNetWorkAvailable) {
            try {

                result = RetryToCallService();

                if (type.equals("GET")) {
                    //WS.server : 5 lan
                    while (result == null && iExecuteCount < 5) {
                        Thread.sleep(1000 * 6);
                        iExecuteCount++;
                        publishProgress("" + iExecuteCount);
                        result = RetryToCallService(); // send again
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        if (isNetWorkAvailable) {
            // The callback receives only non-null results; when offline, neither the callback nor
            // the ping runs.
            if (s == null) {
                //ping host
                PingHostTask pingHostTask = new PingHostTask(mContext, this);
                pingHostTask.execute();
            } else {
                callback.onTaskComplete(s);
            }
        }
    }


    /**
     * Makes one attempt. POST exceptions are caught and give null, while GET exceptions reach
     * doInBackground's catch and stop the retries.
     */
    public String RetryToCallService() {
        String response = null;
        if (type.equals("GET")) {

            response = HttpUtilTracking.get(methodName, params);
        } else {
            try {
                response = HttpUtilTracking.post(methodName, arrParams, paramsValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Attempt numbers are published but not shown, since this task has no dialog.
     */
    @Override
    public void onProgressUpdate(String... values) {

    }

    @Override
    public void onTaskComplete(Boolean aBoolean) {
        // The ping result has no effect in this task.
        if (aBoolean) {
        }
    }

}
