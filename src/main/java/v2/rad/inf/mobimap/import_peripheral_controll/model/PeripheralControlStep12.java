/*
 * Step model holding a list of ImageBase items after the inherited title, parcelled title first
 * and then as a typed list.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import android.os.Parcel;

import fpt.inf.rad.core.model.ImageBase;

import java.util.ArrayList;

public class PeripheralControlStep12 extends PeripheralControlBase {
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
        // writeTypedList writes the element count and then each element's own parcel data. A null
        // list is written as a marker that createTypedArrayList turns back into null rather than
        // an empty list.
        dest.writeTypedList(this.images);
    }

    public PeripheralControlStep12() {
    }

    protected PeripheralControlStep12(Parcel in) {
        super(in);
        // Reads the list with ImageBase.CREATOR, matching the typed write above.
        this.images = in.createTypedArrayList(ImageBase.CREATOR);
    }

    public static final Creator<PeripheralControlStep12> CREATOR = new Creator<PeripheralControlStep12>() {
        @Override
        public PeripheralControlStep12 createFromParcel(Parcel source) {
            return new PeripheralControlStep12(source);
        }

        @Override
        public PeripheralControlStep12[] newArray(int size) {
            return new PeripheralControlStep12[size];
        }
    };
}
