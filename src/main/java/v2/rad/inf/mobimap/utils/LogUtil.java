package v2.rad.inf.mobimap.utils;

import android.util.Log;

import v2.rad.inf.mobimap.BuildConfig;

/**
 * App logging. Debug output shows only while ENABLE_LOG is on (debug builds, or switched on from
 * the about dialog); errors and reports are always logged.
 */
public class LogUtil {
    private static final String TAG = "Mobimap";
    public static boolean ENABLE_LOG = BuildConfig.DEBUG;

    public static void printLog(String message) {
        if (ENABLE_LOG) Log.d(TAG, String.valueOf(message));
    }

    public static void printError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void printError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void printError(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    public static void fcm(String message) {
        printLog("FCM: " + message);
    }

    public static void printLogFileIstorage(String message) {
        printLog("IStorage: " + message);
    }

    /** Reports a failed image-store call; the token that was used shows only while ENABLE_LOG is on. */
    public static void iStorageReport(int code, String tag, String message, String token) {
        printError("IStorage report " + code + " [" + tag + "] " + message);
        printLog("IStorage report " + code + " token: " + token);
    }

    public static void notificationReport(int code, String message, String error) {
        printError("Notification report " + code + " " + message + " " + error);
    }

    public static void fabricErrorLog(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void printHttpLog(String method, String url) {
        printLog(method + " " + url);
    }

    public static void printHttpRequest(String body) {
        printLog("Request: " + body);
    }

    public static void printHttpResponse(int code, String body) {
        printLog("Response " + code + ": " + body);
    }
}
