package v2.rad.inf.mobimap.utils;

import android.content.Context;
import android.os.Build;

/**
 * The device's identity as the server knows it: the device id (IMEI, or ANDROID_ID from
 * Android 9) and the model name. Creating it refreshes the static values.
 */
public class DeviceInfo {
    public static String DEVICEIMEI = "";
    public static String MODEL_NUMBER = Build.MODEL;

    public DeviceInfo(Context context) {
        DEVICEIMEI = UtilHelper.getIMEI(context);
        MODEL_NUMBER = Build.MODEL;
    }
}
