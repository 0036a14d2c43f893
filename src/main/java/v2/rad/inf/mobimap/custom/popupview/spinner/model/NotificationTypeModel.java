/*
 * Spinner entry that adds a notification type string to the icon, name and description held by
 * SpinnerObject.
 */
package v2.rad.inf.mobimap.custom.popupview.spinner.model;

import android.graphics.drawable.Drawable;

public class NotificationTypeModel extends SpinnerObject {
    private String type;


    public NotificationTypeModel(Drawable icon, String name, String des, String type) {
        super(icon, name, des);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
