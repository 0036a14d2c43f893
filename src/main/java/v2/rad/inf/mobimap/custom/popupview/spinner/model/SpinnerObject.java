package v2.rad.inf.mobimap.custom.popupview.spinner.model;

import android.graphics.drawable.Drawable;

/**
 * An item of the snackbar spinner: an optional icon, the name shown and a description.
 */
public class SpinnerObject {
    private Drawable icon;
    private String name;
    private String des;

    public SpinnerObject(Drawable icon, String name, String des) {
        this.icon = icon;
        this.name = name;
        this.des = des;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }
}
