/*
 * A selectable option with an id, a display name, an optional icon and a next-page flag, filled in
 * either through the constructor and setters or by Gson from JSON. The annotations let Gson read
 * several spellings of each JSON key.
 */
package fpt.inf.rad.core.custom.spinnersnack;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpinnerSnackOptionItem {

    @Expose(deserialize = false, serialize = false)
    protected Drawable icon;
    /**
     * On reading, any of "id", "ID" or "Id" fills this field; on writing, "id" is used.
     */
    @SerializedName(value = "id", alternate = {"ID", "Id"})
    protected String id;
    @SerializedName(value = "name", alternate = {"Name", "title", "Title"})
    protected String name;
    /**
     * Held as an int taken straight from JSON under either key.
     */
    @SerializedName(value = "isNextPage", alternate = {"IsNextPage"})
    protected int isNextPage;

    public SpinnerSnackOptionItem(Drawable icon, String id, String name) {
        this.icon = icon;
        this.id = id;
        this.name = name;
    }

    public SpinnerSnackOptionItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(Drawable iconSchool) {
        this.icon = iconSchool;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIsNextPage() {
        return isNextPage;
    }

    public void setIsNextPage(int isNextPage) {
        this.isNextPage = isNextPage;
    }
}
