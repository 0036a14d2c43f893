/*
 * Name/value pair describing one extra item, set through the constructor or setters and carried
 * across Android components as a Parcelable that writes and reads the two strings.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Another piece of equipment found in a container, with its description.
 */
public class OtherEquipment implements Parcelable {
    private String name;
    private String value;

    public OtherEquipment() {
    }

    public OtherEquipment(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Must read name then value, the order writeToParcel writes them, or the two fields come back
     * swapped.
     */
    protected OtherEquipment(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    /**
     * The static CREATOR is what the platform looks up to rebuild instances.
     */
    public static final Creator<OtherEquipment> CREATOR = new Creator<OtherEquipment>() {
        @Override
        public OtherEquipment createFromParcel(Parcel in) {
            return new OtherEquipment(in);
        }

        @Override
        public OtherEquipment[] newArray(int size) {
            return new OtherEquipment[size];
        }
    };
}
