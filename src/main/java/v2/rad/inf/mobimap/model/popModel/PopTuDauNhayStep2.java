/*
 * Carries five text fields of a second checklist step on top of PopBase and converts them to and
 * from JSON and an Android Parcel. The JSON constructor reads the same keys getJsonObjectData
 * writes, so output from one can be loaded by the other, and a null field has no key in the output
 * and comes back null. Parcel reading and writing both call PopBase first and then handle the five
 * fields in one fixed order, which the two methods must keep identical.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PopTuDauNhayStep2 extends PopBase {

    /**
     * All fields start null and stay null when their JSON key is absent; the setters accept null
     * as well.
     */
    private String mTinhTrangODF;
    private String mOcVitCoDinhCoupler;
    private String mNapDayCoupler;
    private String mLamGonDayNhayQuang;
    private String mNhanDayNhay;

    public PopTuDauNhayStep2() {
    }

    /**
     * Field order here mirrors writeToParcel exactly, after the base class has consumed its own
     * part of the parcel.
     */
    protected PopTuDauNhayStep2(Parcel in) {
        super(in);
        mTinhTrangODF = in.readString();
        mOcVitCoDinhCoupler = in.readString();
        mNapDayCoupler = in.readString();
        mLamGonDayNhayQuang = in.readString();
        mNhanDayNhay = in.readString();
    }

    /**
     * A missing key leaves only its own field null; the remaining fields still load, and no error
     * reaches the caller.
     */
    public PopTuDauNhayStep2(JSONObject jsonObject) {
        super(jsonObject);
        try {
            mTinhTrangODF = jsonObject.has("tinhTrangODF") ? jsonObject.getString("tinhTrangODF") : null;
            mOcVitCoDinhCoupler = jsonObject.has("ocVitCoDinhCoupler") ? jsonObject.getString("ocVitCoDinhCoupler") : null;
            mNapDayCoupler = jsonObject.has("napDayCoupler") ? jsonObject.getString("napDayCoupler") : null;
            mLamGonDayNhayQuang = jsonObject.has("lamGonDayNhayQuang") ? jsonObject.getString("lamGonDayNhayQuang") : null;
            mNhanDayNhay = jsonObject.has("nhanDayNhay") ? jsonObject.getString("nhanDayNhay") : null;
        } catch (JSONException e) {
            // Each read is guarded by has(), so an absent key never lands here; anything that does
            // is printed, not rethrown, and fields already read keep their values.
            e.printStackTrace();
        }
    }

    public String getTinhTrangODF() {
        return mTinhTrangODF;
    }

    public void setTinhTrangODF(String tinhTrangODF) {
        mTinhTrangODF = tinhTrangODF;
    }

    public String getOcVitCoDinhCoupler() {
        return mOcVitCoDinhCoupler;
    }

    public void setOcVitCoDinhCoupler(String ocVitCoDinhCoupler) {
        mOcVitCoDinhCoupler = ocVitCoDinhCoupler;
    }

    public String getNapDayCoupler() {
        return mNapDayCoupler;
    }

    public void setNapDayCoupler(String napDayCoupler) {
        mNapDayCoupler = napDayCoupler;
    }

    public String getLamGonDayNhayQuang() {
        return mLamGonDayNhayQuang;
    }

    public void setLamGonDayNhayQuang(String lamGonDayNhayQuang) {
        mLamGonDayNhayQuang = lamGonDayNhayQuang;
    }

    public String getNhanDayNhay() {
        return mNhanDayNhay;
    }

    public void setNhanDayNhay(String nhanDayNhay) {
        mNhanDayNhay = nhanDayNhay;
    }

    @Override
    public JSONObject getJsonObjectData(boolean needGPsLocation) {
        // Starts from the base object so the step's keys sit alongside PopBase's; a key put here
        // with the same name as a base key would replace the base value.
        JSONObject jsonObjectDatas = super.getJsonObjectData(needGPsLocation);
        try {
            jsonObjectDatas.put("tinhTrangODF", mTinhTrangODF);
            jsonObjectDatas.put("ocVitCoDinhCoupler", mOcVitCoDinhCoupler);
            jsonObjectDatas.put("napDayCoupler", mNapDayCoupler);
            jsonObjectDatas.put("lamGonDayNhayQuang", mLamGonDayNhayQuang);
            jsonObjectDatas.put("nhanDayNhay", mNhanDayNhay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjectDatas;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mTinhTrangODF);
        dest.writeString(this.mOcVitCoDinhCoupler);
        dest.writeString(this.mNapDayCoupler);
        dest.writeString(this.mLamGonDayNhayQuang);
        dest.writeString(this.mNhanDayNhay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android recreate the step from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<PopTuDauNhayStep2> CREATOR = new Parcelable.Creator<PopTuDauNhayStep2>() {
        @Override
        public PopTuDauNhayStep2 createFromParcel(Parcel source) {
            return new PopTuDauNhayStep2(source);
        }

        @Override
        public PopTuDauNhayStep2[] newArray(int size) {
            return new PopTuDauNhayStep2[size];
        }
    };
}
