/*
 * Serves as the parent of the checklist step models. It holds a title, renders itself as JSON and
 * passes that title through a Parcel. Subclasses write their own fields after the title and read
 * them back in the same order.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public class PeripheralBase implements Parcelable {

    private String title;

    public PeripheralBase() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Replacing Gson's default modifier exclusion with STATIC alone means transient fields are
        // serialized too. toJson(this) uses the runtime class, so subclass fields appear in the
        // output.
        return new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC)
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Any field named path or pathFormat, in this class or a subclass, is left
                        // out of the JSON. Matching is by exact name only.
                        return f.getName().equals("path")
                                || f.getName().equals("pathFormat");
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).create().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The title is the first string in the Parcel. Subclasses call this before writing their
        // own strings, so the constructor below must read it first.
        dest.writeString(this.title);
    }

    protected PeripheralBase(Parcel in) {
        this.title = in.readString();
    }

    public static final Creator<PeripheralBase> CREATOR = new Creator<PeripheralBase>() {
        @Override
        public PeripheralBase createFromParcel(Parcel source) {
            return new PeripheralBase(source);
        }

        @Override
        public PeripheralBase[] newArray(int size) {
            return new PeripheralBase[size];
        }
    };
}
