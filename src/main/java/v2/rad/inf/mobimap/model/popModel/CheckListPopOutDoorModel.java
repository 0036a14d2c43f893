/*
 * Holds the eight steps of an outdoor checklist, either parsed from a JSON response under keys
 * "step1" to "step8" or restored from an Android Parcel. An instance built from JSON only stores
 * the object until init() parses it, and the step fields stay null until then. getChecklistStep
 * and getStepList both expose the eight steps as a list in key order. writeToParcel and the Parcel
 * constructor must walk the steps in the same order, and only the steps cross the Parcel, not the
 * JSON.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckListPopOutDoorModel implements ChecklistPop, Parcelable {

    /**
     * Read only by init(); it is not written to the Parcel, so a restored instance cannot be
     * re-parsed.
     */
    private JSONObject mData;

    /**
     * Null until init(), a setter or Parcel restore assigns it; the same holds for the seven
     * fields below.
     */
    private PopOutDoorStep1 mPopOutDoorStep1;
    private PopOutDoorStep2 mPopOutDoorStep2;
    private PopOutDoorStep3 mPopOutDoorStep3;
    private PopOutDoorStep4 mPopOutDoorStep4;
    private PopOutDoorStep5 mPopOutDoorStep5;
    private PopOutDoorStep6 mPopOutDoorStep6;
    private PopOutDoorStep7 mPopOutDoorStep7;
    private PopOutDoorStep8 mPopOutDoorStep8;

    /**
     * Creates an empty model whose steps must be filled through the setters; calling init() on it
     * dereferences a null mData, which throws a NullPointerException rather than the caught
     * JSONException.
     */
    public CheckListPopOutDoorModel() {

    }

    /**
     * Stores the reference without parsing, so any change to the JSON object before init() shows
     * up in the parsed steps.
     */
    CheckListPopOutDoorModel(JSONObject data) {
        this.mData = data;
    }

    /**
     * Must run before the steps are read on an instance from the JSON constructor; repeating it
     * rebuilds every step from the stored object.
     */
    @Override
    public void init() {
        parsePopOutDoorDetail(mData);
    }

    /**
     * Returns a new list of exactly eight entries, step1 at index 0 and step8 at index 7; entries
     * can be null if parsing stopped early.
     */
    @Override
    public List<PopBase> getChecklistStep() {
        List<PopBase> list = new ArrayList<>();
        list.add(mPopOutDoorStep1);
        list.add(mPopOutDoorStep2);
        list.add(mPopOutDoorStep3);
        list.add(mPopOutDoorStep4);
        list.add(mPopOutDoorStep5);
        list.add(mPopOutDoorStep6);
        list.add(mPopOutDoorStep7);
        list.add(mPopOutDoorStep8);

        return list;
    }

    /**
     * Plain accessors; a setter replaces only the field, and later lists and parcels pick up the
     * new step.
     */
    public PopOutDoorStep1 getPopOutDoorStep1() {
        return mPopOutDoorStep1;
    }

    public void setPopOutDoorStep1(PopOutDoorStep1 mPopOutDoorStep1) {
        this.mPopOutDoorStep1 = mPopOutDoorStep1;
    }

    public PopOutDoorStep2 getPopOutDoorStep2() {
        return mPopOutDoorStep2;
    }

    public void setPopOutDoorStep2(PopOutDoorStep2 mPopOutDoorStep2) {
        this.mPopOutDoorStep2 = mPopOutDoorStep2;
    }

    public PopOutDoorStep3 getPopOutDoorStep3() {
        return mPopOutDoorStep3;
    }

    public void setPopOutDoorStep3(PopOutDoorStep3 mPopOutDoorStep3) {
        this.mPopOutDoorStep3 = mPopOutDoorStep3;
    }

    public PopOutDoorStep4 getPopOutDoorStep4() {
        return mPopOutDoorStep4;
    }

    public void setPopOutDoorStep4(PopOutDoorStep4 mPopOutDoorStep4) {
        this.mPopOutDoorStep4 = mPopOutDoorStep4;
    }

    public PopOutDoorStep5 getPopOutDoorStep5() {
        return mPopOutDoorStep5;
    }

    public void setPopOutDoorStep5(PopOutDoorStep5 mPopOutDoorStep5) {
        this.mPopOutDoorStep5 = mPopOutDoorStep5;
    }

    public PopOutDoorStep6 getPopOutDoorStep6() {
        return mPopOutDoorStep6;
    }

    public void setPopOutDoorStep6(PopOutDoorStep6 mPopOutDoorStep6) {
        this.mPopOutDoorStep6 = mPopOutDoorStep6;
    }

    public PopOutDoorStep7 getPopOutDoorStep7() {
        return mPopOutDoorStep7;
    }

    public void setPopOutDoorStep7(PopOutDoorStep7 mPopOutDoorStep7) {
        this.mPopOutDoorStep7 = mPopOutDoorStep7;
    }

    public PopOutDoorStep8 getPopOutDoorStep8() {
        return mPopOutDoorStep8;
    }

    public void setPopOutDoorStep8(PopOutDoorStep8 mPopOutDoorStep8) {
        this.mPopOutDoorStep8 = mPopOutDoorStep8;
    }

    /**
     * Keys are read in order and each step is built before the next lookup. If, for example,
     * "step6" is absent, steps 1 to 5 are replaced, steps 6 to 8 keep their previous values, and
     * the exception is swallowed below.
     */
    private void parsePopOutDoorDetail(JSONObject response) {

        try {
            JSONObject mStep1 = response.getJSONObject("step1");
            mPopOutDoorStep1 = new PopOutDoorStep1(mStep1);

            JSONObject mStep2 = response.getJSONObject("step2");
            mPopOutDoorStep2 = new PopOutDoorStep2(mStep2);

            JSONObject mStep3 = response.getJSONObject("step3");
            mPopOutDoorStep3 = new PopOutDoorStep3(mStep3);

            JSONObject mStep4 = response.getJSONObject("step4");
            mPopOutDoorStep4 = new PopOutDoorStep4(mStep4);

            JSONObject mStep5 = response.getJSONObject("step5");
            mPopOutDoorStep5 = new PopOutDoorStep5(mStep5);

            JSONObject mStep6 = response.getJSONObject("step6");
            mPopOutDoorStep6 = new PopOutDoorStep6(mStep6);

            JSONObject mStep7 = response.getJSONObject("step7");
            mPopOutDoorStep7 = new PopOutDoorStep7(mStep7);

            JSONObject mStep8 = response.getJSONObject("step8");
            mPopOutDoorStep8 = new PopOutDoorStep8(mStep8);


        } catch (JSONException e) {
            // Only the stack trace is printed; nothing signals failure to the caller of init().
            e.printStackTrace();
        }
    }

    /**
     * Gives the same eight steps as getChecklistStep, in the same order, in another fresh list.
     */
    public List<PopBase> getStepList() {
        List<PopBase> stepList = new ArrayList<>();
        stepList.add(mPopOutDoorStep1);
        stepList.add(mPopOutDoorStep2);
        stepList.add(mPopOutDoorStep3);
        stepList.add(mPopOutDoorStep4);
        stepList.add(mPopOutDoorStep5);
        stepList.add(mPopOutDoorStep6);
        stepList.add(mPopOutDoorStep7);
        stepList.add(mPopOutDoorStep8);

        return stepList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    /**
     * Each step is written with its class name so readParcelable can recreate it; nulls are
     * written as a marker and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mPopOutDoorStep1, flags);
        dest.writeParcelable(this.mPopOutDoorStep2, flags);
        dest.writeParcelable(this.mPopOutDoorStep3, flags);
        dest.writeParcelable(this.mPopOutDoorStep4, flags);
        dest.writeParcelable(this.mPopOutDoorStep5, flags);
        dest.writeParcelable(this.mPopOutDoorStep6, flags);
        dest.writeParcelable(this.mPopOutDoorStep7, flags);
        dest.writeParcelable(this.mPopOutDoorStep8, flags);
    }

    /**
     * Reads back in the exact order writeToParcel wrote; swapping two lines here would give a step
     * the wrong bytes or fail on a class mismatch.
     */
    protected CheckListPopOutDoorModel(Parcel in) {
        this.mPopOutDoorStep1 = in.readParcelable(PopOutDoorStep1.class.getClassLoader());
        this.mPopOutDoorStep2 = in.readParcelable(PopOutDoorStep2.class.getClassLoader());
        this.mPopOutDoorStep3 = in.readParcelable(PopOutDoorStep3.class.getClassLoader());
        this.mPopOutDoorStep4 = in.readParcelable(PopOutDoorStep4.class.getClassLoader());
        this.mPopOutDoorStep5 = in.readParcelable(PopOutDoorStep5.class.getClassLoader());
        this.mPopOutDoorStep6 = in.readParcelable(PopOutDoorStep6.class.getClassLoader());
        this.mPopOutDoorStep7 = in.readParcelable(PopOutDoorStep7.class.getClassLoader());
        this.mPopOutDoorStep8 = in.readParcelable(PopOutDoorStep8.class.getClassLoader());
    }

    /**
     * Required by Parcelable; newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<CheckListPopOutDoorModel> CREATOR = new Creator<CheckListPopOutDoorModel>() {
        @Override
        public CheckListPopOutDoorModel createFromParcel(Parcel source) {
            return new CheckListPopOutDoorModel(source);
        }

        @Override
        public CheckListPopOutDoorModel[] newArray(int size) {
            return new CheckListPopOutDoorModel[size];
        }
    };


}
