/*
 * Base for one checklist step: a title, a note (ghiChu) and a list of images. It can be built from
 * JSON, from a parcel or from values. It can be turned back into JSON either in full or as an
 * image-only array of label and link pairs. The subclasses shown add their own fields by calling
 * these constructors and writeToParcel first, so their parcel data starts with the three base
 * fields.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import fpt.inf.rad.core.model.ImageBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class PopBase implements Parcelable {
    String mTitle;
    String mGhiChu;

    public PopBase() {
    }

    /**
     * Null when built by the no-arg constructor or when "hinhAnh" cannot be read. getArrayImage
     * covers that case, but getJsonObjectArrayImageAcceptance does not.
     */
    ArrayList<ImageBase> mArrayImage;

    /**
     * If "hinhAnh" is missing or is not an array, getJSONArray throws and the catch only prints
     * it. The title and note set just before are kept, and the image list stays null.
     */
    public PopBase(JSONObject data) {
        // A missing "title" or "ghiChu" leaves only its own field null; the images are still read.
        try {
            mTitle = data.has("title") ? data.getString("title") : null;
            mGhiChu = data.has("ghiChu") ? data.getString("ghiChu") : null;
            JSONArray array = data.getJSONArray("hinhAnh");
            mArrayImage = Common.parseJsonArrayImage(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PopBase(String mTitle, String mGhiChu, ArrayList<ImageBase> mArrayImage) {
        this.mTitle = mTitle;
        this.mGhiChu = mGhiChu;
        this.mArrayImage = mArrayImage;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getGhiChu() {
        return mGhiChu;
    }

    public void setGhiChu(String ghiChu) {
        mGhiChu = ghiChu;
    }

    /**
     * When no list is set, returns a new empty list that is not stored, so items added to it are
     * lost.
     */
    public ArrayList<ImageBase> getArrayImage() {
        if (mArrayImage != null)
            return mArrayImage;
        return new ArrayList<>();
    }

    public void setArrayImage(ArrayList<ImageBase> arrayImage) {
        mArrayImage = arrayImage;
    }

    /**
     * org.json drops a key whose value is put as null, so a null title or note yields an object
     * without that key. isWorkList is only passed on to Constants.getJsonArrayImage.
     */
    public JSONObject getJsonObjectData(boolean isWorkList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", mTitle);
            jsonObject.put("ghiChu", mGhiChu);
            jsonObject.put("hinhAnh", Constants.getJsonArrayImage(mArrayImage, isWorkList));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Reads mArrayImage directly, so the images must have been set. One failed put skips only that
     * image and the loop goes on.
     */
    public JSONArray getJsonObjectArrayImageAcceptance() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mArrayImage.size(); i++) {
            ImageBase imageBase = mArrayImage.get(i);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", imageBase.getLabel());
                jsonObject.put("link", imageBase.getLink());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mGhiChu);
        dest.writeTypedList(this.mArrayImage);
    }

    /**
     * Reads in the order writeToParcel wrote. A null image list was written as a null typed list
     * and comes back as null.
     */
    protected PopBase(Parcel in) {
        this.mTitle = in.readString();
        this.mGhiChu = in.readString();
        this.mArrayImage = in.createTypedArrayList(ImageBase.CREATOR);
    }

    public static final Creator<PopBase> CREATOR = new Creator<PopBase>() {
        @Override
        public PopBase createFromParcel(Parcel source) {
            return new PopBase(source);
        }

        @Override
        public PopBase[] newArray(int size) {
            return new PopBase[size];
        }
    };
}
