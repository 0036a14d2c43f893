/*
 * Base for the checklist step models. It holds a title, renders the whole object as JSON in
 * toString, and parcels the title so that subclasses can append their own fields after it.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public class PeripheralControlBase implements Parcelable {
    private String title;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public String toString() {
        // Gson walks the runtime class, so subclass fields are included. Static fields such as
        // CREATOR are skipped, and any field named path or pathFormat is dropped wherever it
        // occurs in the object graph. Setting this modifier list replaces Gson's default
        // exclusions, so transient fields are serialized.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return (f.getName().equals("path") || f.getName().equals("pathFormat"));
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
        return gson.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call this first and then write their own fields, so the title is always the
        // first string in the parcel.
        dest.writeString(this.title);
    }

    public PeripheralControlBase() {
    }

    protected PeripheralControlBase(Parcel in) {
        this.title = in.readString();
    }

    public static final Parcelable.Creator<PeripheralControlBase> CREATOR = new Parcelable.Creator<PeripheralControlBase>() {
        @Override
        public PeripheralControlBase createFromParcel(Parcel source) {
            return new PeripheralControlBase(source);
        }

        @Override
        public PeripheralControlBase[] newArray(int size) {
            return new PeripheralControlBase[size];
        }
    };
}
