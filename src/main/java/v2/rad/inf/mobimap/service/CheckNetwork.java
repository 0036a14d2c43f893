/*
 * Runs a timed network-wait dialog on an AsyncTask without making any HTTP call itself. With the
 * network up, it shows a dialog numbered by attempt and, for GET, counts up to attempt 5 with
 * six-second sleeps, updating the dialog each time. Because nothing in the class assigns result,
 * the task returns null and goes on to ping the host. The ping's answer then picks one of two
 * alerts. When the network is down at start, a check-internet alert is shown instead.
 */
package v2.rad.inf.mobimap.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.utils.Common;

public class CheckNetwork extends AsyncTask<String, String, String> implements AsyncTaskCompleteListener<Boolean> {
    private String result = null;
    public final int MAX_TIMES = 5;
    private ProgressDialog pd;
    private String methodName;
    private String params;
    private String type;
    private String msg;
    private Context mContext;
    private AsyncTaskCompleteListener<String> callback;
    private String[] arrParams;
    private String[] paramsValue;
    private int iExecuteCount = 1;
    private boolean isNetWorkAvailable = true;

    public CheckNetwork(Context mContext, String methodName, String params, String type, String msg, AsyncTaskCompleteListener<String> callback) {
        super();
        this.methodName = methodName;
        this.params = params;
        this.type = type;
        this.msg = msg;
        this.mContext = mContext;
        this.callback = callback;
    }

    public CheckNetwork(Context mContext, String methodName, String[] arrParams, String[] paramsValue, String type, String msg, AsyncTaskCompleteListener<String> callback) {
        super();
        this.methodName = methodName;
        this.arrParams = arrParams;
        this.paramsValue = paramsValue;
        this.type = type;
        this.msg = msg;
        this.mContext = mContext;
        this.callback = callback;
    }


    @Override
    protected void onPreExecute() {
        if (Common.isNetworkAvailable(mContext)) {
            // The dialog starts with the first attempt number, for example "msg (1)".
            pd = Common.showProgressBar(mContext, msg + " (" + iExecuteCount + ")");
        } else {
            isNetWorkAvailable = false;
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        if (isNetWorkAvailable) {
            try {
                if (type.equals("GET")) {
                    // Trace: the counter goes from 1 to 5 in four passes, which is about 24
                    // seconds of sleeping; types other than GET skip the wait.
                    while (result == null && iExecuteCount < 5) {
                        Thread.sleep(1000 * 6);
                        iExecuteCount++;
                        publishProgress("" + iExecuteCount);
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
            // pd is set here, because the flag stays true only when onPreExecute created the
            // dialog.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            if (s == null) {
                //ping host
                PingHostTask pingHostTask = new PingHostTask(mContext, this);
                pingHostTask.execute();
            } else {
                callback.onTaskComplete(s);
            }
        } else {
            Common.alertDialog(mContext.getResources().getString(R.string.msg_check_internet), mContext);
        }
    }

    @Override
    public void onProgressUpdate(String... values) {
        // pd is non-null here, since progress is published only while the network flag is true.
        pd.setMessage(this.msg + " (" + Integer.parseInt(values[0]) + ")");
    }

    @Override
    public void onTaskComplete(Boolean aBoolean) {
        // true shows the network warning and false shows the connect-server message, so a ping
        // always ends in an alert.
        if (aBoolean) {
            Common.alertDialog(mContext.getResources().getString(R.string.msg_network_warning), mContext);
        } else {
            Common.alertDialog(mContext.getResources().getString(R.string.msg_connectServer), mContext);
        }
    }
}
