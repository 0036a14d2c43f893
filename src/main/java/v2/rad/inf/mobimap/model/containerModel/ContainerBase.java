/*
 * Holds the title, note text and image list shared by the checklist step models, and moves them in
 * three ways: filled from a JSONObject, written to and rebuilt from an Android Parcel, and
 * rendered as JSON text by toString through Gson. Subclasses extend the Parcel layout by calling
 * super.writeToParcel first and super(in) first, so these three fields always lead the parcel and
 * the step fields follow.
 */
package v2.rad.inf.mobimap.model.containerModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fpt.inf.rad.core.model.ImageBase;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.utils.Common;

public class ContainerBase implements Parcelable {
    private String title;
    private String ghiChu;
    private ArrayList<ImageBase> hinhAnh;

    public ContainerBase() {
    }

    /**
     * Each getter throws JSONException when its key is missing or has the wrong type, and the
     * catch only prints it. Fields set before the failure keep their values and later ones stay
     * null; for example, a missing "ghiChu" leaves title set but ghiChu and hinhAnh null.
     */
    public ContainerBase(JSONObject jsonObject) {
        try {
            title = jsonObject.getString("title");
            ghiChu = jsonObject.getString("ghiChu");
            hinhAnh = Common.parseJsonArrayImage(jsonObject.getJSONArray("hinhAnh"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGhiChu() {
        return ghiChu;
    }

    public void setGhiChu(String ghiChu) {
        this.ghiChu = ghiChu;
    }

    public ArrayList<ImageBase> getHinhAnh() {
        // A null list yields a new empty list so callers can iterate without a check, but that
        // list is not stored, so items added to it are lost.
        return hinhAnh != null ? hinhAnh : new ArrayList<>();
    }

    public void setHinhAnh(ArrayList<ImageBase> hinhAnh) {
        this.hinhAnh = hinhAnh;
    }

    @Override
    public String toString() {
        // Static fields such as CREATOR are excluded, and any field named "path" or "pathFormat"
        // is skipped in every object reached, including the image items. Gson uses the runtime
        // class, so a subclass's own fields appear in the output too.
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
        // The write order title, ghiChu, hinhAnh must match the reads in the Parcel constructor. A
        // null list is written as length -1 and createTypedArrayList turns it back into null.
        dest.writeString(this.title);
        dest.writeString(this.ghiChu);
        dest.writeTypedList(this.hinhAnh);
    }

    protected ContainerBase(Parcel in) {
        this.title = in.readString();
        this.ghiChu = in.readString();
        this.hinhAnh = in.createTypedArrayList(ImageBase.CREATOR);
    }

    public static final Parcelable.Creator<ContainerBase> CREATOR = new Parcelable.Creator<ContainerBase>() {
        @Override
        public ContainerBase createFromParcel(Parcel source) {
            return new ContainerBase(source);
        }

        @Override
        public ContainerBase[] newArray(int size) {
            return new ContainerBase[size];
        }
    };
}
