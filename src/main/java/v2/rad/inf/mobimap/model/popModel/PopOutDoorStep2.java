/*
 * Carries eight optional text values between a JSONObject, an Android Parcel and getters and
 * setters. The JSON constructor and getJsonObjectData share one key per field, and both let
 * PopBase handle its own fields first. The Parcel constructor and writeToParcel also start with
 * the base and then handle the eight fields in the same order. That order is the only thing that
 * matches values to fields in a Parcel. CREATOR passes an incoming Parcel to the protected
 * constructor.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PopOutDoorStep2 extends PopBase {

    private String mCanhBaoMoCuaTrenNguon;

    private String mDenChieuSangSL;

    private String mDenChieuSangTT;

    private String mNhietKe;

    private String mNhietDoPop;

    private String mSoDoDien;

    private String mSoDoLogic;

    private String mSoDoBoTriThietBi;

    /**
     * All eight fields stay null until set. A null field is left out of the JSON output and is
     * written to a Parcel as a null string.
     */
    public PopOutDoorStep2() {
    }

    /**
     * One try covers all eight reads. A missing key leaves only its own field null, and the reads
     * after it still run. super reads the base fields first.
     */
    public PopOutDoorStep2(JSONObject json) {
        // The base constructor reads its own fields from the same json before the eight reads
        // below.
        super(json);
        try {
            // getString turns non-string values into text, so a JSON number 25 would be stored as
            // "25".
            this.mCanhBaoMoCuaTrenNguon = json.has("canhBaoMoCuaTrenNguon") ? json.getString("canhBaoMoCuaTrenNguon") : null;
            this.mDenChieuSangSL = json.has("denChieuSangSL") ? json.getString("denChieuSangSL") : null;
            this.mDenChieuSangTT = json.has("denChieuSangTT") ? json.getString("denChieuSangTT") : null;
            this.mNhietKe = json.has("nhietKe") ? json.getString("nhietKe") : null;
            this.mNhietDoPop = json.has("nhietDoPop") ? json.getString("nhietDoPop") : null;
            this.mSoDoDien = json.has("soDoDien") ? json.getString("soDoDien") : null;
            this.mSoDoLogic = json.has("soDoLogic") ? json.getString("soDoLogic") : null;
            this.mSoDoBoTriThietBi = json.has("soDoBoTriThietBi") ? json.getString("soDoBoTriThietBi") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must read in the same order that writeToParcel writes, with super(in) taking the base part
     * first. Otherwise each later readString would land in the wrong field.
     */
    protected PopOutDoorStep2(Parcel in) {
        super(in);
        mCanhBaoMoCuaTrenNguon = in.readString();
        mDenChieuSangSL = in.readString();
        mDenChieuSangTT = in.readString();
        mNhietKe = in.readString();
        mNhietDoPop = in.readString();
        mSoDoDien = in.readString();
        mSoDoLogic = in.readString();
        mSoDoBoTriThietBi = in.readString();
    }

    public String getCanhBaoMoCuaTrenNguon() {
        return mCanhBaoMoCuaTrenNguon;
    }

    public void setCanhBaoMoCuaTrenNguon(String canhBaoMoCuaTrenNguon) {
        this.mCanhBaoMoCuaTrenNguon = canhBaoMoCuaTrenNguon;
    }

    public String getDenChieuSangSL() {
        return mDenChieuSangSL;
    }

    public void setDenChieuSangSL(String denChieuSangSL) {
        this.mDenChieuSangSL = denChieuSangSL;
    }

    public String getDenChieuSangTT() {
        return mDenChieuSangTT;
    }

    public void setDenChieuSangTT(String denChieuSangTT) {
        this.mDenChieuSangTT = denChieuSangTT;
    }

    public String getNhietKe() {
        return mNhietKe;
    }

    public void setNhietKe(String nhietKe) {
        this.mNhietKe = nhietKe;
    }

    public String getNhietDoPop() {
        return mNhietDoPop;
    }

    public void setNhietDoPop(String nhietDoPop) {
        this.mNhietDoPop = nhietDoPop;
    }

    public String getSoDoDien() {
        return mSoDoDien;
    }

    public void setSoDoDien(String soDoDien) {
        this.mSoDoDien = soDoDien;
    }

    public String getSoDoLogic() {
        return mSoDoLogic;
    }

    public void setSoDoLogic(String soDoLogic) {
        this.mSoDoLogic = soDoLogic;
    }

    public String getSoDoBoTriThietBi() {
        return mSoDoBoTriThietBi;
    }

    public void setSoDoBoTriThietBi(String soDoBoTriThietBi) {
        this.mSoDoBoTriThietBi = soDoBoTriThietBi;
    }

    @Override
    public JSONObject getJsonObjectData(boolean isSetValue) {
        // The eight keys are added to the base's JSON object, and put replaces any earlier value
        // under the same key.
        JSONObject tmp = super.getJsonObjectData(isSetValue);
        try {
            // A null field is removed rather than written, so the output omits it. The JSON
            // constructor then leaves that field null when reading it back.
            tmp.put("canhBaoMoCuaTrenNguon", this.mCanhBaoMoCuaTrenNguon);
            tmp.put("denChieuSangSL", this.mDenChieuSangSL);
            tmp.put("denChieuSangTT", this.mDenChieuSangTT);
            tmp.put("nhietKe", this.mNhietKe);
            tmp.put("nhietDoPop", this.mNhietDoPop);
            tmp.put("soDoDien", this.mSoDoDien);
            tmp.put("soDoLogic", this.mSoDoLogic);
            tmp.put("soDoBoTriThietBi", this.mSoDoBoTriThietBi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tmp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base part is written first, matching the super(in) call that starts the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        // A null string written here is read back as null, so unset fields survive the Parcel
        // round trip.
        dest.writeString(this.mCanhBaoMoCuaTrenNguon);
        dest.writeString(this.mDenChieuSangSL);
        dest.writeString(this.mDenChieuSangTT);
        dest.writeString(this.mNhietKe);
        dest.writeString(this.mNhietDoPop);
        dest.writeString(this.mSoDoDien);
        dest.writeString(this.mSoDoLogic);
        dest.writeString(this.mSoDoBoTriThietBi);
    }

    @Override
    public int describeContents() {
        // Reports no special contents because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR. Each createFromParcel reads one instance
     * through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PopOutDoorStep2> CREATOR = new Parcelable.Creator<PopOutDoorStep2>() {
        @Override
        public PopOutDoorStep2 createFromParcel(Parcel in) {
            return new PopOutDoorStep2(in);
        }

        @Override
        public PopOutDoorStep2[] newArray(int size) {
            // Gives back a typed array with every slot null.
            return new PopOutDoorStep2[size];
        }
    };

}
