/*
 * Holds an id and a name that Gson fills from "ID", "id" or "Id" and from "Name" or "name"; when
 * Gson writes the object out it uses "ID" and "Name". The same pair can travel between Android
 * components as a Parcelable, written and read as two strings.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of a server catalogue (container equipment, accu list): its id and name.
 */
public class DataItem implements Parcelable {
    @SerializedName(value = "ID", alternate = {"id", "Id"})
    private String id;
    @SerializedName(value = "Name", alternate = {"name"})
    private String name;

    public DataItem() {
    }

    public DataItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads in the order writeToParcel writes, id then name; changing one side alone would swap
     * the fields.
     */
    protected DataItem(Parcel in) {
        id = in.readString();
        name = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * Required by Parcelable so the platform can rebuild single items and arrays of them.
     */
    public static final Creator<DataItem> CREATOR = new Creator<DataItem>() {
        @Override
        public DataItem createFromParcel(Parcel in) {
            return new DataItem(in);
        }

        @Override
        public DataItem[] newArray(int size) {
            return new DataItem[size];
        }
    };
}
