/*
 * Holds the nine steps of a room checklist, taken either from a JSON response whose keys "step1"
 * to "step9" each describe one step or from an Android Parcel. The JSON constructor only keeps the
 * object, and init() turns it into nine typed step objects. getChecklistStep and getStepList both
 * list the steps in key order for callers that treat them through the common base type. Parceling
 * writes and reads the nine steps in that same order and leaves out the JSON, so only the steps
 * survive a round trip.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckListPopRoomModel implements ChecklistPop, Parcelable {

    /**
     * Source for init() only; it is not parceled, so after a Parcel round trip it is null and
     * init() would throw a NullPointerException.
     */
    private JSONObject mData;

    /**
     * Each step field is null until parsed, set or unparceled, and stays null in the lists if
     * parsing stopped before it.
     */
    private PopRoomStep1 mPopRoomStep1;
    private PopRoomStep2 mPopRoomStep2;
    private PopRoomStep3 mPopRoomStep3;
    private PopRoomStep4 mPopRoomStep4;
    private PopRoomStep5 mPopRoomStep5;
    private PopRoomStep6 mPopRoomStep6;
    private PopRoomStep7 mPopRoomStep7;
    private PopRoomStep8 mPopRoomStep8;
    private PopRoomStep9 mPopRoomStep9;

    /**
     * Builds an empty model for filling through the setters; there is no JSON to parse, so init()
     * must not be called on it.
     */
    public CheckListPopRoomModel() {

    }

    /**
     * Keeps the reference only; no key is read until init() runs.
     */
    CheckListPopRoomModel(JSONObject data) {
        this.mData = data;
    }

    /**
     * A caller needs this after the JSON constructor before reading steps; each call replaces the
     * steps with new objects built from the same JSON.
     */
    @Override
    public void init() {
        parsePopRoomDetail(mData);
    }

    /**
     * Creates a new nine-entry list on every call, ordered step1 to step9, so callers can index
     * step n at position n minus 1.
     */
    @Override
    public List<PopBase> getChecklistStep() {
        List<PopBase> list = new ArrayList<>();
        list.add(mPopRoomStep1);
        list.add(mPopRoomStep2);
        list.add(mPopRoomStep3);
        list.add(mPopRoomStep4);
        list.add(mPopRoomStep5);
        list.add(mPopRoomStep6);
        list.add(mPopRoomStep7);
        list.add(mPopRoomStep8);
        list.add(mPopRoomStep9);

        return list;
    }

    /**
     * Simple accessors with no checks; a setter accepts null, and that null then appears in both
     * lists and in the Parcel.
     */
    public PopRoomStep1 getPopRoomStep1() {
        return mPopRoomStep1;
    }

    public void setPopRoomStep1(PopRoomStep1 mPopRoomStep1) {
        this.mPopRoomStep1 = mPopRoomStep1;
    }

    public PopRoomStep2 getPopRoomStep2() {
        return mPopRoomStep2;
    }

    public void setPopRoomStep2(PopRoomStep2 mPopRoomStep2) {
        this.mPopRoomStep2 = mPopRoomStep2;
    }

    public PopRoomStep3 getPopRoomStep3() {
        return mPopRoomStep3;
    }

    public void setPopRoomStep3(PopRoomStep3 mPopRoomStep3) {
        this.mPopRoomStep3 = mPopRoomStep3;
    }

    public PopRoomStep4 getPopRoomStep4() {
        return mPopRoomStep4;
    }

    public void setPopRoomStep4(PopRoomStep4 mPopRoomStep4) {
        this.mPopRoomStep4 = mPopRoomStep4;
    }

    public PopRoomStep5 getPopRoomStep5() {
        return mPopRoomStep5;
    }

    public void setPopRoomStep5(PopRoomStep5 mPopRoomStep5) {
        this.mPopRoomStep5 = mPopRoomStep5;
    }

    public PopRoomStep6 getPopRoomStep6() {
        return mPopRoomStep6;
    }

    public void setPopRoomStep6(PopRoomStep6 mPopRoomStep6) {
        this.mPopRoomStep6 = mPopRoomStep6;
    }

    public PopRoomStep7 getPopRoomStep7() {
        return mPopRoomStep7;
    }

    public void setPopRoomStep7(PopRoomStep7 mPopRoomStep7) {
        this.mPopRoomStep7 = mPopRoomStep7;
    }

    public PopRoomStep8 getPopRoomStep8() {
        return mPopRoomStep8;
    }

    public void setPopRoomStep8(PopRoomStep8 mPopRoomStep8) {
        this.mPopRoomStep8 = mPopRoomStep8;
    }

    public PopRoomStep9 getPopRoomStep9() {
        return mPopRoomStep9;
    }

    public void setPopRoomStep9(PopRoomStep9 mPopRoomStep9) {
        this.mPopRoomStep9 = mPopRoomStep9;
    }

    /**
     * Duplicates getChecklistStep: the same nine references in the same order in a separate list.
     */
    public List<PopBase> getStepList() {
        List<PopBase> stepList = new ArrayList<>();
        stepList.add(mPopRoomStep1);
        stepList.add(mPopRoomStep2);
        stepList.add(mPopRoomStep3);
        stepList.add(mPopRoomStep4);
        stepList.add(mPopRoomStep5);
        stepList.add(mPopRoomStep6);
        stepList.add(mPopRoomStep7);
        stepList.add(mPopRoomStep8);
        stepList.add(mPopRoomStep9);

        return stepList;
    }

    /**
     * Lookups and assignments alternate, so an error keeps everything done before it. With "step9"
     * missing, steps 1 to 8 hold new objects and step 9 keeps its old value, null on a fresh
     * instance. A key holding a non-object value fails the same way.
     */
    private void parsePopRoomDetail(JSONObject response) {

        try {
            JSONObject mStep1 = response.getJSONObject("step1");
            mPopRoomStep1 = new PopRoomStep1(mStep1);

            JSONObject mStep2 = response.getJSONObject("step2");
            mPopRoomStep2 = new PopRoomStep2(mStep2);

            JSONObject mStep3 = response.getJSONObject("step3");
            mPopRoomStep3 = new PopRoomStep3(mStep3);

            JSONObject mStep4 = response.getJSONObject("step4");
            mPopRoomStep4 = new PopRoomStep4(mStep4);

            JSONObject mStep5 = response.getJSONObject("step5");
            mPopRoomStep5 = new PopRoomStep5(mStep5);

            JSONObject mStep6 = response.getJSONObject("step6");
            mPopRoomStep6 = new PopRoomStep6(mStep6);

            JSONObject mStep7 = response.getJSONObject("step7");
            mPopRoomStep7 = new PopRoomStep7(mStep7);

            JSONObject mStep8 = response.getJSONObject("step8");
            mPopRoomStep8 = new PopRoomStep8(mStep8);

            JSONObject mStep9 = response.getJSONObject("step9");
            mPopRoomStep9 = new PopRoomStep9(mStep9);

        } catch (JSONException e) {
            // The failure is printed and dropped; init() returns normally, so nulls in the step
            // list are the only sign of a bad response.
            e.printStackTrace();
        }
    }


    /**
     * Returns zero since no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the Parcel layout: nine steps in key order, each tagged with its class name, and
     * nulls written as a marker. The Parcel constructor depends on this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mPopRoomStep1, flags);
        dest.writeParcelable(this.mPopRoomStep2, flags);
        dest.writeParcelable(this.mPopRoomStep3, flags);
        dest.writeParcelable(this.mPopRoomStep4, flags);
        dest.writeParcelable(this.mPopRoomStep5, flags);
        dest.writeParcelable(this.mPopRoomStep6, flags);
        dest.writeParcelable(this.mPopRoomStep7, flags);
        dest.writeParcelable(this.mPopRoomStep8, flags);
        dest.writeParcelable(this.mPopRoomStep9, flags);
    }

    /**
     * Mirrors writeToParcel step for step; a step added to the model needs a matching write there
     * and read here at the same position.
     */
    protected CheckListPopRoomModel(Parcel in) {
        this.mPopRoomStep1 = in.readParcelable(PopRoomStep1.class.getClassLoader());
        this.mPopRoomStep2 = in.readParcelable(PopRoomStep2.class.getClassLoader());
        this.mPopRoomStep3 = in.readParcelable(PopRoomStep3.class.getClassLoader());
        this.mPopRoomStep4 = in.readParcelable(PopRoomStep4.class.getClassLoader());
        this.mPopRoomStep5 = in.readParcelable(PopRoomStep5.class.getClassLoader());
        this.mPopRoomStep6 = in.readParcelable(PopRoomStep6.class.getClassLoader());
        this.mPopRoomStep7 = in.readParcelable(PopRoomStep7.class.getClassLoader());
        this.mPopRoomStep8 = in.readParcelable(PopRoomStep8.class.getClassLoader());
        this.mPopRoomStep9 = in.readParcelable(PopRoomStep9.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild a model and newArray to allocate typed arrays;
     * both delegate to plain Java construction.
     */
    public static final Creator<CheckListPopRoomModel> CREATOR = new Creator<CheckListPopRoomModel>() {
        @Override
        public CheckListPopRoomModel createFromParcel(Parcel source) {
            return new CheckListPopRoomModel(source);
        }

        @Override
        public CheckListPopRoomModel[] newArray(int size) {
            return new CheckListPopRoomModel[size];
        }
    };

}
