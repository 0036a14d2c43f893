package rad.inf.mobimap.kpi.custom.spinnersnack;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

/**
 * One choice of a spinner or search list: an id, a shown name and an optional icon.
 */
public class SpinnerSnackOptionItem {
    protected transient Drawable icon;

    @SerializedName(value = "id", alternate = {"ID", "Id"})
    protected String id;

    @SerializedName(value = "name", alternate = {"Name"})
    protected String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }
}
