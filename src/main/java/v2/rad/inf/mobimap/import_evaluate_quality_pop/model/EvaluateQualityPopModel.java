/*
 * Carries one evaluation entry from the list, with all fourteen fields held as strings, and passes
 * it between Android components as a Parcelable. The parcel constructor and writeToParcel handle
 * the fields in the same order, and Android rebuilds instances through CREATOR. isActive turns the
 * text flag into a boolean.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EvaluateQualityPopModel implements Parcelable {
    public String objId;
    public String startDate;
    public String checkListID;
    public String objType;
    public String title;
    public String nextPageNum;
    public String cabType;
    public String status;
    public String qsvUser;
    public String qsvMobile;
    public String isActive;
    public String popName;
    public String code;
    public String objLatLng;

    public EvaluateQualityPopModel() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. A parcel has no field names, so
     * adding, dropping or reordering a field on one side shifts every later value: for example, if
     * the cabType write were missing, checkListID's text would land in cabType.
     */
    protected EvaluateQualityPopModel(Parcel in) {
        cabType = in.readString();
        checkListID = in.readString();
        code = in.readString();
        isActive = in.readString();
        nextPageNum = in.readString();
        objId = in.readString();
        objLatLng = in.readString();
        objType = in.readString();
        popName = in.readString();
        qsvMobile = in.readString();
        qsvUser = in.readString();
        startDate = in.readString();
        status = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cabType);
        dest.writeString(checkListID);
        dest.writeString(code);
        dest.writeString(isActive);
        dest.writeString(nextPageNum);
        dest.writeString(objId);
        dest.writeString(objLatLng);
        dest.writeString(objType);
        dest.writeString(popName);
        dest.writeString(qsvMobile);
        dest.writeString(qsvUser);
        dest.writeString(startDate);
        dest.writeString(status);
        dest.writeString(title);
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to make
     * typed arrays.
     */
    public static final Creator<EvaluateQualityPopModel> CREATOR = new Creator<EvaluateQualityPopModel>() {
        @Override
        public EvaluateQualityPopModel createFromParcel(Parcel in) {
            return new EvaluateQualityPopModel(in);
        }

        @Override
        public EvaluateQualityPopModel[] newArray(int size) {
            return new EvaluateQualityPopModel[size];
        }
    };

    public String getNextPageNum() {
        return nextPageNum;
    }

    /**
     * True only for "1" in any case; null, empty, "0" or any other text give false.
     */
    public boolean isActive() {
        return !TextUtils.isEmpty(isActive) && isActive.equalsIgnoreCase("1");
    }


}
