/*
 * Static helpers for starting activities with a title extra, reading resources through the
 * application context, hiding the keyboard, and turning a Throwable into a user-facing message.
 * RemoteRepository uses getMessageException to rewrap network and parsing failures, and
 * getStringRes supplies its localized strings.
 */
package rad.inf.mobimap.kpi.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonSyntaxException;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import rad.inf.mobimap.kpi.KpiApp;
import rad.inf.mobimap.kpi.R;

import retrofit2.HttpException;

public class UtilHelper {
    /**
     * Puts only the title under KEY_TITLE; a null activity makes the call do nothing.
     */
    public static<T extends Activity> void switchActivity(T activity,Class cls, String title){
        if (activity != null) {
            Intent intent = new Intent(activity, cls);
            Bundle bundle = new Bundle();
            bundle.putString(Constants.KEY_TITLE, title);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }


    /**
     * Writes the title into the caller's Bundle itself, so data must be non-null and will keep the
     * KEY_TITLE entry afterwards.
     */
    public static<T extends Activity, E extends Serializable> void switchActivity(T activity, Class cls, String title, Bundle data, boolean isFinish){
        if (activity != null) {
            Intent intent = new Intent(activity, cls);
            data.putString(Constants.KEY_TITLE, title);
            intent.putExtras(data);
            // With isFinish, the new activity gets CLEAR_TOP and NEW_TASK and the current one is
            // finished right after starting it, so the caller leaves the back stack.
            if (isFinish){
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
            if (isFinish){
                activity.finish();
            }
        }
    }
    /**
     * Works like the Bundle variant, but puts the Parcelable under KEY_DATA in a fresh Bundle.
     */
    public static<T extends Activity, E extends Parcelable> void switchActivityParcelable(T activity, Class cls, String title, E data, boolean isFinish){
        if (activity != null) {
            Intent intent = new Intent(activity, cls);
            Bundle bundle = new Bundle();
            bundle.putString(Constants.KEY_TITLE, title);
            bundle.putParcelable(Constants.KEY_DATA, data);
            intent.putExtras(bundle);
            if (isFinish){
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
            if (isFinish){
                activity.finish();
            }
        }
    }

    /**
     * Any failure, such as an unknown resource id, yields an empty string rather than an
     * exception, so callers always get a non-null String.
     */
    public static String getStringRes(int id, Object...objects){
        try {
            return KpiApp.getContext().getResources().getString(id, objects);
        }catch (Exception e){
            return "";
        }
    }
    public static String getMessageException(Throwable e) {
        if (e == null) {
            return getStringRes(R.string.msg_kpi_error_system);
        } else {
            // The empty-message check comes before the type checks, so, for example, a
            // ConnectException with no message yields the no-data text, not the
            // internet-unavailable one.
            if (TextUtils.isEmpty(e.getMessage())) {
                return getStringRes(R.string.msg_kpi_no_data);
            } else {
                if (e instanceof ConnectException) {
                    // Unable to connect to server
                    return getStringRes(R.string.msg_kpi_internet_unavailable);
                } else if (e instanceof UnknownHostException) {
                    // DNS error
                    return getStringRes(R.string.msg_kpi_internet_unavailable);
                } else if (e instanceof SocketTimeoutException) {
                    // Connection timed out
                    return getStringRes(R.string.msg_kpi_network_timeout);
                } else if (e instanceof SSLHandshakeException) {
                    // SSL handshake error
                    return getStringRes(R.string.msg_kpi_internet_unavailable);
                } else if (e instanceof FileNotFoundException) {
                    // File not found
                    return getStringRes(R.string.msg_kpi_file_not_found);
                } else if (e instanceof JsonSyntaxException) {
                    // Response body is not in JSON format
                    return getStringRes(R.string.msg_kpi_json_format_wrong);
                } else if (e instanceof HttpException) {
                    // The HTTP status code is read, but the returned text is the exception's own
                    // message.
                    HttpException exception = ((HttpException) e);
                    int errorCode = exception.code();
                    String errorMsg = exception.getMessage();
                    return errorMsg;
                } else {
                    return e.getMessage();
                }
            }
        }
    }

    public static int getColorRes(int id){
        return ContextCompat.getColor(KpiApp.getContext(), id);
    }

    public static Drawable getDrawableRes(int id){
        return ContextCompat.getDrawable(KpiApp.getContext(), id);
    }
    /**
     * Hides the soft keyboard
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity != null) {
            // Hiding needs the window token of the focused view, so without a focused view nothing
            // happens; any exception is only printed.
            if (activity.getCurrentFocus() != null) {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(
                            activity.getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
