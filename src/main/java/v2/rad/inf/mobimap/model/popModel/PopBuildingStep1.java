/*
 * Extends the base step with four text fields read from and written to JSON under the keys
 * "nhietDoPop", "soDoDien", "soDoLogic" and "soDoBoTriThietBi". Each path calls the base first, so
 * the JSON output and the parcel data hold the base fields followed by these four.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class PopBuildingStep1 extends PopBase {
    private String mNhietDoPop;
    private String mSoDoDien;
    private String mSoDoLogic;
    /**
     * Stored under the JSON key "soDoBoTriThietBi", not under a key named after this field.
     */
    private String mSoDoBoTri;

    public PopBuildingStep1() {
    }

    public PopBuildingStep1(JSONObject data) {
        // Base fields are read first, and their JSON errors are caught in the base constructor, so
        // these four are still read.
        super(data);
        try {
            // A missing key leaves only its own field null.
            mNhietDoPop = data.has("nhietDoPop") ? data.getString("nhietDoPop") : null;
            mSoDoDien = data.has("soDoDien") ? data.getString("soDoDien") : null;
            mSoDoLogic = data.has("soDoLogic") ? data.getString("soDoLogic") : null;
            mSoDoBoTri = data.has("soDoBoTriThietBi") ? data.getString("soDoBoTriThietBi") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getNhietDoPop() {
        return mNhietDoPop;
    }

    public void setNhietDoPop(String nhietDoPop) {
        mNhietDoPop = nhietDoPop;
    }

    public String getSoDoDien() {
        return mSoDoDien;
    }

    public void setSoDoDien(String soDoDien) {
        mSoDoDien = soDoDien;
    }

    public String getSoDoLogic() {
        return mSoDoLogic;
    }

    public void setSoDoLogic(String soDoLogic) {
        mSoDoLogic = soDoLogic;
    }

    public String getSoDoBoTri() {
        return mSoDoBoTri;
    }

    public void setSoDoBoTri(String soDoBoTri) {
        mSoDoBoTri = soDoBoTri;
    }

    @Override
    public JSONObject getJsonObjectData(boolean isWorkList) {
        // Starts from the base object and adds the four keys. A null field leaves its key out of
        // the result.
        JSONObject jsonObject = super.getJsonObjectData(isWorkList);
        try {
            jsonObject.put("nhietDoPop", mNhietDoPop);
            jsonObject.put("soDoDien", mSoDoDien);
            jsonObject.put("soDoLogic", mSoDoLogic);
            jsonObject.put("soDoBoTriThietBi", mSoDoBoTri);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must go first because the Parcel constructor calls super(in) before reading
        // these four strings in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mNhietDoPop);
        dest.writeString(this.mSoDoDien);
        dest.writeString(this.mSoDoLogic);
        dest.writeString(this.mSoDoBoTri);
    }

    protected PopBuildingStep1(Parcel in) {
        super(in);
        this.mNhietDoPop = in.readString();
        this.mSoDoDien = in.readString();
        this.mSoDoLogic = in.readString();
        this.mSoDoBoTri = in.readString();
    }

    /**
     * Parcel rebuilds an object by the class name it wrote, so this CREATOR, not PopBase's,
     * restores a PopBuildingStep1 with all four fields.
     */
    public static final Creator<PopBuildingStep1> CREATOR = new Creator<PopBuildingStep1>() {
        @Override
        public PopBuildingStep1 createFromParcel(Parcel source) {
            return new PopBuildingStep1(source);
        }

        @Override
        public PopBuildingStep1[] newArray(int size) {
            return new PopBuildingStep1[size];
        }
    };
}
