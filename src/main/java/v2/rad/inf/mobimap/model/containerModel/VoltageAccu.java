/*
 * Pairs a battery name with its measured voltage, both as strings, and lets the pair travel
 * between Android components as a Parcelable.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A battery of a container with the voltage measured on it.
 */
public class VoltageAccu implements Parcelable {
    private String name;
    /**
     * The voltage is text, so its unit and decimal format come from the caller and nothing here
     * parses it.
     */
    private String value;

    public VoltageAccu() {
    }

    public VoltageAccu(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Read order matches writeToParcel, name then value; both sides must change together.
     */
    protected VoltageAccu(Parcel in) {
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    /**
     * Used by the platform to rebuild single items and arrays of them.
     */
    public static final Creator<VoltageAccu> CREATOR = new Creator<VoltageAccu>() {
        @Override
        public VoltageAccu createFromParcel(Parcel in) {
            return new VoltageAccu(in);
        }

        @Override
        public VoltageAccu[] newArray(int size) {
            return new VoltageAccu[size];
        }
    };
}
