/*
 * Adds a list of ImageBase items to the PeripheralBase state and sends both through an Android
 * Parcel, with writeToParcel and the Parcel constructor handling the base part before the list.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;
import android.os.Parcelable;

import fpt.inf.rad.core.model.ImageBase;

import java.util.ArrayList;

/**
 * The parcelled state is the base part followed by the image list, which may be null.
 */
public class PeripheralStep12 extends PeripheralBase {

    /**
     * The getter and setter share this reference directly, so changes made to the returned list
     * show up in this object and in what it later writes.
     */
    private ArrayList<ImageBase> images;

    public ArrayList<ImageBase> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageBase> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.images);
    }

    public PeripheralStep12() {
    }

    protected PeripheralStep12(Parcel in) {
        super(in);
        // ImageBase.CREATOR rebuilds each element from the bytes that ImageBase's own
        // writeToParcel produced.
        this.images = in.createTypedArrayList(ImageBase.CREATOR);
    }

    public static final Parcelable.Creator<PeripheralStep12> CREATOR = new Parcelable.Creator<PeripheralStep12>() {
        @Override
        public PeripheralStep12 createFromParcel(Parcel source) {
            return new PeripheralStep12(source);
        }

        @Override
        public PeripheralStep12[] newArray(int size) {
            return new PeripheralStep12[size];
        }
    };
}
