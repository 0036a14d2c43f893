/*
 * Maps a checklist type code from "1" to "4" to the matching model built over the given JSON, or
 * returns null for a blank or unknown code.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Check list pop Factory
 */

public class ChecklistPopFactory {
    public ChecklistPop getChecklistPop(String type, JSONObject data) {
        // type must be non-null because trim() runs on it. The switch uses the untrimmed value, so
        // " 4" returns null.
        if (TextUtils.isEmpty(type.trim()))
            return null;
        switch (type) {

            case "1":
                return new CheckListPopRoomModel(data);
            case "2":
                return new CheckListPopOutDoorModel(data);
            case "3":
                return new CheckListPopBuildingModel(data);
            case "4":
                return new CheckListPopTuDauNhayModel(data);
            default:
                return null;
        }
    }
}
