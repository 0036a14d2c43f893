/*
 * Gives a container step with no fields of its own a distinct Parcelable type. writeToParcel and
 * the Parcel constructor only delegate to ContainerBase, so its parcel layout is exactly the base
 * layout.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

public class ContainerStep11 extends ContainerBase {

    public ContainerStep11() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected ContainerStep11(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final transient Parcelable.Creator<ContainerStep11> CREATOR = new Parcelable.Creator<ContainerStep11>() {
        @Override
        public ContainerStep11 createFromParcel(Parcel source) {
            // Rebuilds through the protected constructor, so the object comes back as a
            // ContainerStep11 rather than as the base type.
            return new ContainerStep11(source);
        }

        @Override
        public ContainerStep11[] newArray(int size) {
            return new ContainerStep11[size];
        }
    };
}
