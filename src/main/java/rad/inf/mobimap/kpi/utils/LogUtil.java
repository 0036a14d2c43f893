/*
 * Routes app and OkHttp log lines to Android Log under one tag, but only while ENABLE_LOG is true;
 * it stays false until something sets it.
 */
package rad.inf.mobimap.kpi.utils;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class LogUtil {

    public static boolean ENABLE_LOG;

    private static final String TAG_HTTP = "OkHttpService";


    /**
     * Writes through Log.d under the shared tag, the same as printHttpLog.
     */
    public static void e(String message) {
        if(ENABLE_LOG) {
            Log.d(TAG_HTTP,  message);
        }
    }

    public static void printHttpLog(String msg) {
        if(ENABLE_LOG)
            Log.d(TAG_HTTP, msg);
    }

    /**
     * Returned as a method reference so an HttpLoggingInterceptor's output passes through the same
     * ENABLE_LOG check.
     */
    public static HttpLoggingInterceptor.Logger getLogOkHttp(){
        return LogUtil::printHttpLog;
    }

    public static void i(String message) {
        if(ENABLE_LOG) {
            Log.i(TAG_HTTP,  message);
        }
    }
}
