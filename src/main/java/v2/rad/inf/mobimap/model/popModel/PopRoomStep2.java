/*
 * Carries eight string values of a room step alongside the PopBase state, and converts them to and
 * from a JSONObject and an Android Parcel. Both conversions handle the base part first through
 * super, then the eight fields in the same fixed order. Seven JSON keys match their field names.
 * mSoDoBoTri is read and written under the key soDoBoTriThietBi, so renaming that key means
 * changing both the JSON constructor and getJsonObjectData.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PopRoomStep2 extends PopBase {

    private String mTuongSanTranNha;
    private String mDenChieuSangSL;
    private String mDenChieuSangTT;
    private String mNhietKe;
    private String mNhietDoPop;
    private String mSoDoDien;
    private String mSoDoLogic;
    /**
     * Exposed through getSoDoBoTri and setSoDoBoTri, but stored in JSON under soDoBoTriThietBi
     * rather than a key built from the field name.
     */
    private String mSoDoBoTri;

    /**
     * Leaves all eight fields null.
     */
    public PopRoomStep2() {
    }

    /**
     * A missing key leaves only that field null; the other fields are still read.
     */
    public PopRoomStep2(JSONObject jsonObject) {
        super(jsonObject);
        // The has() checks keep a missing key from throwing. Because one try covers every read, an
        // exception on one key would also leave each later field null.
        try {
            mTuongSanTranNha = jsonObject.has("tuongSanTranNha") ? jsonObject.getString("tuongSanTranNha") : null;
            mDenChieuSangSL = jsonObject.has("denChieuSangSL") ? jsonObject.getString("denChieuSangSL") : null;
            mDenChieuSangTT = jsonObject.has("denChieuSangTT") ? jsonObject.getString("denChieuSangTT") : null;
            mNhietKe = jsonObject.has("nhietKe") ? jsonObject.getString("nhietKe") : null;
            mNhietDoPop = jsonObject.has("nhietDoPop") ? jsonObject.getString("nhietDoPop") : null;
            mSoDoDien = jsonObject.has("soDoDien") ? jsonObject.getString("soDoDien") : null;
            mSoDoLogic = jsonObject.has("soDoLogic") ? jsonObject.getString("soDoLogic") : null;
            mSoDoBoTri = jsonObject.has("soDoBoTriThietBi") ? jsonObject.getString("soDoBoTriThietBi") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTuongSanTranNha() {
        return mTuongSanTranNha;
    }

    public void setTuongSanTranNha(String tuongSanTranNha) {
        mTuongSanTranNha = tuongSanTranNha;
    }

    public String getDenChieuSangSL() {
        return mDenChieuSangSL;
    }

    public void setDenChieuSangSL(String denChieuSangSL) {
        mDenChieuSangSL = denChieuSangSL;
    }

    public String getDenChieuSangTT() {
        return mDenChieuSangTT;
    }

    public void setDenChieuSangTT(String denChieuSangTT) {
        mDenChieuSangTT = denChieuSangTT;
    }

    public String getNhietKe() {
        return mNhietKe;
    }

    public void setNhietKe(String nhietKe) {
        mNhietKe = nhietKe;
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

    /**
     * Starts from the base JSON and adds this step's eight keys; allData is only passed on to the
     * base. A field left null, say mNhietKe, is dropped by put rather than written as a JSON null,
     * so reading the result back gives null for that field again.
     */
    @Override
    public JSONObject getJsonObjectData(boolean allData) {
        JSONObject jsonObject = super.getJsonObjectData(allData);
        try {
            jsonObject.put("tuongSanTranNha", mTuongSanTranNha);
            jsonObject.put("denChieuSangSL", mDenChieuSangSL);
            jsonObject.put("denChieuSangTT", mDenChieuSangTT);
            jsonObject.put("nhietKe", mNhietKe);
            jsonObject.put("nhietDoPop", mNhietDoPop);
            jsonObject.put("soDoDien", mSoDoDien);
            jsonObject.put("soDoLogic", mSoDoLogic);
            jsonObject.put("soDoBoTriThietBi", mSoDoBoTri);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even after a caught exception, with only the keys put before it.
        return jsonObject;
    }

    /**
     * Android finds this by the name CREATOR and uses it to rebuild instances through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<PopRoomStep2> CREATOR = new Parcelable.Creator<PopRoomStep2>() {
        @Override
        public PopRoomStep2 createFromParcel(Parcel source) {
            return new PopRoomStep2(source);
        }

        @Override
        public PopRoomStep2[] newArray(int size) {
            return new PopRoomStep2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super first, then the eight strings. The Parcel constructor must read them back in this
        // same sequence, because nothing in the parcel labels them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mTuongSanTranNha);
        dest.writeString(this.mDenChieuSangSL);
        dest.writeString(this.mDenChieuSangTT);
        dest.writeString(this.mNhietKe);
        dest.writeString(this.mNhietDoPop);
        dest.writeString(this.mSoDoDien);
        dest.writeString(this.mSoDoLogic);
        dest.writeString(this.mSoDoBoTri);
    }

    /**
     * Mirrors writeToParcel line for line: eight readString calls after super(in). A new field
     * needs a write and a read at the same position in both methods, or every later value shifts
     * by one.
     */
    protected PopRoomStep2(Parcel in) {
        super(in);
        this.mTuongSanTranNha = in.readString();
        this.mDenChieuSangSL = in.readString();
        this.mDenChieuSangTT = in.readString();
        this.mNhietKe = in.readString();
        this.mNhietDoPop = in.readString();
        this.mSoDoDien = in.readString();
        this.mSoDoLogic = in.readString();
        this.mSoDoBoTri = in.readString();
    }
}
