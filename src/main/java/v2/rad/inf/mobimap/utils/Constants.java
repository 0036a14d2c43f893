package v2.rad.inf.mobimap.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.clustering.ClusterManager;

import fpt.inf.rad.core.model.ImageBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.BuildConfig;
import v2.rad.inf.mobimap.model.MyItem;
import v2.rad.inf.mobimap.model.POPMaintainModel;

/**
 * App-wide state and small helpers: the map objects the search and drawing code share, the
 * session values of the legacy login, the map-service address and the checklist JSON helpers.
 */
public class Constants {
    /** The map service address comes from BuildConfig; the setting "mobimap.server" points it at another server. */
    public static final String SERVER_SETTING = "mobimap.server";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    // Map state shared by MainActivity, the search actions and MapCommon
    public static GoogleMap MAP;
    public static ClusterManager<MyItem> CLUSTERMANAGER;
    public static LatLng LOCATION;
    public static String latlng = "";
    public static Circle CIRCLE;
    public static Marker MARKER;
    public static Marker MARKER_ON_CIRCLE;
    public static ArrayList<Marker> MARKERS;
    public static Polyline POLYLINE;
    public static String COMMENT_ACTION = "";
    public static boolean DRAWN_NOTE = false;
    public static String PATH;

    // Session of the legacy login
    public static String DEVICEIMEI = "";
    public static String TOCKEN_ID = "";
    public static String USERNAME = "";
    public static String PASS = "";
    public static boolean IS_LOGIN = false;
    public static JSONObject Json;
    public static int RoleError = 0;

    // Container list refresh flags
    public static boolean isUpdateContMaintenance = false;
    public static boolean isFetchContMaintenance = false;

    // Preference keys of the project-object filters
    public static final String PROJECT_OBJECT_PROJECTID = "PROJECT_OBJECT_PROJECTID";
    public static final String PROJECT_OBJECT_BRANCHID = "PROJECT_OBJECT_BRANCHID";
    public static final String PROJECT_OBJECT_DISTRICTID = "PROJECT_OBJECT_DISTRICTID";
    public static final String PROJECT_OBJECT_HISTORY_PROJECTID = "PROJECT_OBJECT_HISTORY_PROJECTID";
    public static final String PROJECT_OBJECT_HISTORY_BRANCHID = "PROJECT_OBJECT_HISTORY_BRANCHID";
    public static final String PROJECT_OBJECT_HISTORY_DISTRICTID = "PROJECT_OBJECT_HISTORY_DISTRICTID";

    /**
     * The map service: BuildConfig.BASE_URL, or "<mobimap.server>/map/" when the setting is given.
     */
    public static String getApiHost() {
        String server = System.getProperty(SERVER_SETTING);
        if (TextUtils.isEmpty(server)) return BuildConfig.BASE_URL;
        return server.replaceAll("/+$", "") + "/map/";
    }

    /** Checklists come from the server; a fixed checklist from the resources is for development only. */
    public static boolean isHardCode() {
        return false;
    }

    /** Switches show "1" as on; any other value is off. */
    public static void setDataToSwitch(CompoundButton switchView, String value) {
        if (switchView != null) switchView.setChecked("1".equals(value));
    }

    /**
     * The message for the first empty field, named from the parallel list of names, or "" when
     * every field is filled.
     */
    public static String checkEdittext(List<EditText> editTexts, List<String> names, Context context) {
        for (int i = 0; i < editTexts.size(); i++) {
            if (TextUtils.isEmpty(editTexts.get(i).getText().toString().trim())) {
                String name = i < names.size() ? names.get(i) : "";
                return "Vui lòng nhập " + name;
            }
        }
        return "";
    }

    /**
     * The images of a checklist step as JSON: title and link each; a local save (the steps'
     * getJsonObjectData(true)) also keeps the file paths so that the photos can be uploaded later.
     */
    public static JSONArray getJsonArrayImage(List<ImageBase> images, boolean isLocalSave) {
        JSONArray array = new JSONArray();
        if (images == null) return array;
        for (ImageBase image : images) {
            try {
                JSONObject object = new JSONObject();
                object.put("title", image.getLabel());
                object.put("link", image.getLink() == null ? "" : image.getLink());
                if (isLocalSave) {
                    object.put("path", image.getPath() == null ? "" : image.getPath());
                    object.put("pathFormat", image.getPathFormat() == null ? "" : image.getPathFormat());
                }
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /** The name a POP checklist photo is uploaded under: tool, maintain code, step and the file's own name. */
    public static String getImagePathForUpLoadPop(File file, POPMaintainModel model, String stepNumber) {
        String code = model == null || TextUtils.isEmpty(model.getMaintainCode()) ? "unknown" : model.getMaintainCode();
        String name = "BTPop_" + code + "_" + stepNumber + "_" + file.getName();
        File parent = file.getParentFile();
        return parent == null ? name : new File(parent, name).getAbsolutePath();
    }

    /** The map's PON object sub-types as peripheral types: 1 and 3 are tap points (TD), 2 and 4 cable cabinets (TC). */
    public static String convertTypePonToCurrentType(String type) {
        switch (type) {
            case "1":
            case "3":
                return "tapdiem";
            case "2":
            case "4":
                return "tucap";
            default:
                return type;
        }
    }
}
