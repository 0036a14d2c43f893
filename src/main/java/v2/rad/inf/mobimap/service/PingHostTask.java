/*
 * Checks from a background thread whether the map service's host answers HTTP at all. It sends a
 * HEAD request with 5-second connect and read timeouts, and hands the result to the listener on
 * the main thread.
 */
package v2.rad.inf.mobimap.service;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.LogUtil;

/**
 * Run after a call got no answer: checks whether the map service's host answers at all and hands
 * the result (true: the host answered) to the listener.
 */
public class PingHostTask extends AsyncTask<Void, Void, Boolean> {
    private static final int TIMEOUT_MILLIS = 5000;
    private final AsyncTaskCompleteListener<Boolean> listener;

    public PingHostTask(Context context, AsyncTaskCompleteListener<Boolean> listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(Constants.getApiHost()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("HEAD");
            // Any status counts as reachable, so a 404 or a 500 gives true. Only a reply that
            // can't be read as HTTP (code -1) gives false.
            return connection.getResponseCode() > 0;
        } catch (Exception e) {
            LogUtil.printError("Ping host failed: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(Boolean reachable) {
        // With no listener the result is dropped.
        if (listener != null) listener.onTaskComplete(reachable);
    }
}
