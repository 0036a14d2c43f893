/*
 * Holds a raw JSON payload and turns it into a DataNotificationV2 on demand.
 */
package v2.rad.inf.mobimap.import_notification.model;

import com.google.gson.JsonElement;

import fpt.inf.rad.core.util.CoreUtilHelper;

import v2.rad.inf.mobimap.utils.LogUtil;

public class NotificationToolData {
    private JsonElement src;

    public String getSrc() {
        if (src != null){
            // A JSON primitive is unwrapped to its string content, so a payload sent as a string
            // holding JSON still parses; objects and arrays are written back out as JSON text.
            return src.isJsonPrimitive() ? src.getAsString() : src.toString();
        }
        // A missing payload yields an empty string.
        return "";

    }

    public DataNotificationV2 getNotificationData() {
        try{
            // Gson returns null for empty input, and parse failures are logged and also give null,
            // so callers must handle null.
            return CoreUtilHelper.getGson().fromJson(getSrc(), DataNotificationV2.class);
        } catch (Exception e){
            LogUtil.printError(e);
            return null;
        }
    }
}
