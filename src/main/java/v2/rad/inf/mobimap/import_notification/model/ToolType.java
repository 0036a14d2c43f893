/*
 * Describes one notification tool by id, type and description. It also supplies an icon drawable
 * that NotificationHelper looks up from the type.
 */
package v2.rad.inf.mobimap.import_notification.model;

import android.graphics.drawable.Drawable;

import v2.rad.inf.mobimap.import_notification.NotificationHelper;

public class ToolType {
    private String _id;
    private String type;
    private String description;
    private Drawable icon;

    public ToolType(String _id, String type, String description) {
        this._id = _id;
        this.type = type;
        this.description = description;
    }

    public String get_id() {
        return _id;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public Drawable getIcon() {
        // The icon is looked up on first use and cached; if the lookup gives null, the next call
        // tries again.
        if(icon == null){
            icon = NotificationHelper.getIconNotificationByType(type);
        }
        return icon;
    }
}
