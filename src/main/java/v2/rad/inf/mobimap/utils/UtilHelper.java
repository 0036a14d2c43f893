/*
 * Static helpers shared across the app. Most of them read resources and preferences through the
 * global App context instead of a context passed in. They cover resource lookup, activity
 * switching, SharedPrefs access, user-session lookup, runtime permission requests, network-error
 * checks, response error checks and a device identifier. State kept between calls is a lazily
 * created Gson and the identifier cached in IMEINumber, which getIMEI returns directly once it is
 * non-empty.
 */
package v2.rad.inf.mobimap.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;

import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.util.CoreUtilHelper;
import fpt.inf.rad.core.util.SharedPrefs;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.App;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.Response;
import v2.rad.inf.mobimap.model.ResponseResult;

public final class UtilHelper {
    /**
     * Created by the first getGson call and reused on every call after that.
     */
    private static Gson gson;

    /**
     * Request code passed to ActivityCompat.requestPermissions, so an activity's permission-result
     * callback can match the answer to this request.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Cache for getIMEI. Once it is non-empty it is returned without any new lookup, and this
     * includes the "-1" stored when phone-state permission is missing.
     */
    private static String IMEINumber;

    /**
     * Any exception during lookup, such as Resources.NotFoundException for an unknown id, is
     * caught and an empty string is returned instead.
     */
    public static String getStringRes(int resId) {
        try {
            return App.getContext().getResources().getString(resId);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Formats with formatArgs; for example, a resource "%1$d items" with argument 3 gives "3
     * items". Failures give an empty string, as in the overload above.
     */
    public static String getStringRes(int resId, Object... formatArgs) {
        try {
            return App.getContext().getResources().getString(resId, formatArgs);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * A null activity makes every switchActivity overload a no-op.
     */
    public static <T extends Activity> void switchActivity(T act, Class cls) {
        if (act != null) {
            Intent intent = new Intent(act, cls);
            act.startActivity(intent);
        }
    }


    public static <T extends Activity> void switchActivity(T act, Class cls, Bundle bundle) {
        if (act != null) {
            Intent intent = new Intent(act, cls);
            intent.putExtras(bundle);
            act.startActivity(intent);
        }
    }

    public static <T extends Activity> void switchActivity(T act, Class cls, String title) {
        if (act != null) {
            Intent intent = new Intent(act, cls);
            Bundle bundle = new Bundle();
            // The target activity reads the string under the key "title".
            bundle.putString("title", title);
            intent.putExtras(bundle);

            act.startActivity(intent);
        }
    }

    /**
     * With isNewTask, the target starts with CLEAR_TOP and NEW_TASK and the caller finishes, so
     * Back does not return to it. Without it, this acts like the bundle overload.
     */
    public static <T extends Activity> void switchActivity(T act, Class cls, Bundle bundle, boolean isNewTask) {
        if (act != null) {
            Intent intent = new Intent(act, cls);
            intent.putExtras(bundle);
            if (isNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            act.startActivity(intent);
            if (isNewTask) {
                act.finish();
            }
        }
    }

    /**
     * SphericalUtil returns the great-circle distance in metres. Points up to 200 m apart count as
     * nearby, so 150 m gives true and 250 m gives false.
     */
    public static boolean isCorrectNearbyLocation(LatLng latLngFrom, LatLng latLngTo) {
        return SphericalUtil.computeDistanceBetween(latLngFrom, latLngTo) <= 200;
    }

    public static Drawable getDrawableRes(int resId) {
        return ContextCompat.getDrawable(App.getContext(), resId);
    }

    public static int getColorRes(int resId) {
        return ContextCompat.getColor(App.getContext(), resId);
    }

    /**
     * Uses the current display density and truncates the result. For example, 10 dp at density
     * 2.625 is 26.25, which becomes 26 px.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                App.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Delegates to the SharedPrefs singleton; typeOfT tells it which type to read the stored value
     * as.
     */
    public static <T> T getSharePref(String key, Class<T> typeOfT) {
        return SharedPrefs.getInstance().get(key, typeOfT);
    }

    public static Integer getSharePrefInt(String key) {
        return SharedPrefs.getInstance().get(key, Integer.class);
    }

    public static String getSharePrefString(String key) {
        return SharedPrefs.getInstance().get(key, String.class);
    }

    public static <T> void saveSharePref(String key, T object) {
        SharedPrefs.getInstance().put(key, object);
    }

    public static void removeSharePref(String key) {
        SharedPrefs.getInstance().remove(key);
    }

    public static String getMessageException(Throwable ex) {
        return CoreUtilHelper.getMessageException(ex);
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * If no user is stored, App.lostSessionListener is notified and null is returned. Exceptions
     * are logged and also give null.
     */
    public static UserModel getUserInfo() {
        UserModel userInfo = null;
        try {
            userInfo = CoreUtilHelper.getUserInfo();
            if (userInfo == null) {
                App.lostSessionListener.onLostSession();
            }
        } catch (Exception ex) {
            LogUtil.printError(ex.getMessage());
        }
        return userInfo;
    }

    public static String getUserName() {
        // If the first lookup is null, the listener fires once and an empty string is returned.
        // Otherwise a second lookup supplies the username.
        return getUserInfo() != null ? getUserInfo().getUsername() : "";
    }

    /**
     * Null or empty server messages become the generic system-error string.
     */
    public static String formatRestMessage(String message) {
        return TextUtils.isEmpty(message)
                ? getStringRes(R.string.msg_error_system) : message;
    }

    /**
     * Reads a string resource, so color must be the id of a string resource holding a hex colour,
     * not a colour value.
     */
    public static String getColorHex(int color) {
        return App.getContext().getString(color);
    }

    /**
     * Scales only the alpha channel and keeps RGB as it is. For example, an opaque colour (alpha
     * 255) with ratio 0.5 gives round(127.5) = 128.
     */
    public static int getColorWithAlpha(int color, float ratio) {
        int newColor = 0;
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        newColor = Color.argb(alpha, r, g, b);
        return newColor;
    }

    /**
     * Collects the permissions not yet granted and asks for all of them in one request; if every
     * one is granted, nothing is requested. The loop stops at the first null entry, so entries
     * after it are not checked.
     */
    public static void requestPermissions(Context context, String... permissions) {
        ArrayList<String> listPermissionsNeeded = new ArrayList<>();
        for (String permission : permissions) {
            if (permission == null)
                break;
            if (!checkIfAlreadyHasPermission(context, permission)) {
                listPermissionsNeeded.add(permission);
            }
        }

        if (listPermissionsNeeded.size() > 0) {
            requestForSpecificPermission(context, listPermissionsNeeded);
        }
    }

    private static void requestForSpecificPermission(Context context, ArrayList<String> listPermissionsNeeded) {
        // The cast means context must be an Activity.
        ActivityCompat.requestPermissions((Activity) context,
                listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                REQUEST_ID_MULTIPLE_PERMISSIONS);
    }


    private static boolean checkIfAlreadyHasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Refused connections, DNS failures and socket timeouts count as no internet. Any other
     * throwable, or null, gives false.
     */
    public static boolean isInternetNotAvailable(Throwable t) {
        if (t != null) {
            if (t instanceof ConnectException) {
                return true;
            } else if (t instanceof UnknownHostException) {
                return true;
            } else if (t instanceof SocketTimeoutException) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null result, null response data or a response whose hasError is true all count as an
     * error.
     */
    public static <T extends Response> boolean hasErrorResponse(ResponseResult<T> rs) {
        return rs == null || rs.getResponseData() == null || rs.getResponseData().hasError();
    }

    /**
     * Returns true when the list is null or the index is out of range (negative or at least size),
     * detected by get throwing. The element's own value, even null, is not checked.
     */
    public static boolean isEmptyValue(List listValue, int index) {
        if (listValue == null) {
            return true;
        }
        try {
            listValue.get(index);
        } catch (IndexOutOfBoundsException ex) {
            return true;
        }
        return false;
    }

    public static String getIMEI(Context context) {
        if (!TextUtils.isEmpty(IMEINumber))
            return IMEINumber;

        // On Android 9 (P) and later, a saved "saveimei" preference wins; otherwise ANDROID_ID is
        // used. That value is cached in memory only, not saved to preferences here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String guid = getSharePrefString("saveimei");
            if (!TextUtils.isEmpty(guid)) {
                return IMEINumber = guid;
            }

            IMEINumber = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return IMEINumber;
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            IMEINumber = "-1";
            gotoSettingPermission(context);
            return IMEINumber;
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getImei is used from Android 8 (O) on, and getDeviceId on older versions. If
                // TelephonyManager is null, the current cached value is returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    IMEINumber = tm.getImei();
                } else {
                    IMEINumber = tm.getDeviceId();
                }
            }
            return IMEINumber;
        }
    }

    /**
     * Shows a dialog that cannot be cancelled. OK opens this app's details screen in system
     * settings through a package URI and finishes the activity; Cancel only finishes it. context
     * must be an Activity.
     */
    public static void gotoSettingPermission(Context context) {
        final android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(context);
        dialog.setTitle(getStringRes(R.string.lbl_check_permission))
                .setMessage(getStringRes(R.string.msg_go_to_permission_settings))
                .setCancelable(false)
                .setPositiveButton(getStringRes(R.string.lbl_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                })
                .setNegativeButton(getStringRes(R.string.lbl_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        ((Activity) context).finish();
                    }
                });
        dialog.create().show();
    }

    /**
     * Passes straight through to CoreUtilHelper.copiedText.
     */
    public static void copiedText(Context context, String result) {
        CoreUtilHelper.copiedText(context, result);
    }
}
