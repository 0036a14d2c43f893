/*
 * Holds the six steps of a building checklist, either parsed from a JSON object whose keys "step1"
 * to "step6" each hold one step's data or rebuilt from an Android Parcel. The JSON path has two
 * stages: the package-private constructor only stores the object, and init() must run before any
 * step is set. Both list methods return the steps in order one to six. writeToParcel and the
 * Parcel constructor carry the steps in that same order, so a parceled copy keeps its steps but
 * not the raw JSON.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckListPopBuildingModel implements ChecklistPop, Parcelable {

    /**
     * Raw input kept only for init(); it is never parceled, so it is null on an instance rebuilt
     * from a Parcel or made with the no-arg constructor.
     */
    private JSONObject mData;

    /**
     * Each step stays null until it is parsed, set or read from a Parcel, and the list methods
     * pass such nulls through.
     */
    private PopBuildingStep1 mPopBuildingStep1;
    private PopBuildingStep2 mPopBuildingStep2;
    private PopBuildingStep3 mPopBuildingStep3;
    private PopBuildingStep4 mPopBuildingStep4;
    private PopBuildingStep5 mPopBuildingStep5;
    private PopBuildingStep6 mPopBuildingStep6;


    /**
     * Leaves every field null, so steps must come from the setters; init() here would call
     * getJSONObject on null and throw a NullPointerException, which the parse catch does not
     * cover.
     */
    public CheckListPopBuildingModel() {

    }

    CheckListPopBuildingModel(JSONObject data) {
        this.mData = data;
    }

    /**
     * Call after the JSON constructor; a second call parses the same object again and replaces the
     * steps with new instances.
     */
    @Override
    public void init() {
        parsePopBuildingDetail(mData);
    }

    /**
     * Builds a new list on each call, so changing the list leaves the fields alone; it always has
     * six entries, step1 first.
     */
    @Override
    public List<PopBase> getChecklistStep() {
        List<PopBase> list = new ArrayList<>();
        list.add(mPopBuildingStep1);
        list.add(mPopBuildingStep2);
        list.add(mPopBuildingStep3);
        list.add(mPopBuildingStep4);
        list.add(mPopBuildingStep5);
        list.add(mPopBuildingStep6);

        return list;
    }

    public PopBuildingStep1 getPopBuildingStep1() {
        return mPopBuildingStep1;
    }

    public void setPopBuildingStep1(PopBuildingStep1 mPopBuildingStep1) {
        this.mPopBuildingStep1 = mPopBuildingStep1;
    }

    public PopBuildingStep2 getPopBuildingStep2() {
        return mPopBuildingStep2;
    }

    public void setPopBuildingStep2(PopBuildingStep2 mPopBuildingStep2) {
        this.mPopBuildingStep2 = mPopBuildingStep2;
    }

    public PopBuildingStep3 getPopBuildingStep3() {
        return mPopBuildingStep3;
    }

    public void setPopBuildingStep3(PopBuildingStep3 mPopBuildingStep3) {
        this.mPopBuildingStep3 = mPopBuildingStep3;
    }

    public PopBuildingStep4 getPopBuildingStep4() {
        return mPopBuildingStep4;
    }

    public void setPopBuildingStep4(PopBuildingStep4 mPopBuildingStep4) {
        this.mPopBuildingStep4 = mPopBuildingStep4;
    }

    public PopBuildingStep5 getPopBuildingStep5() {
        return mPopBuildingStep5;
    }

    public void setPopBuildingStep5(PopBuildingStep5 mPopBuildingStep5) {
        this.mPopBuildingStep5 = mPopBuildingStep5;
    }

    public PopBuildingStep6 getPopBuildingStep6() {
        return mPopBuildingStep6;
    }

    public void setPopBuildingStep6(PopBuildingStep6 mPopBuildingStep6) {
        this.mPopBuildingStep6 = mPopBuildingStep6;
    }

    /**
     * Same content and order as getChecklistStep, also a new list each call.
     */
    public List<PopBase> getStepList() {
        List<PopBase> stepList = new ArrayList<>();
        stepList.add(mPopBuildingStep1);
        stepList.add(mPopBuildingStep2);
        stepList.add(mPopBuildingStep3);
        stepList.add(mPopBuildingStep4);
        stepList.add(mPopBuildingStep5);
        stepList.add(mPopBuildingStep6);

        return stepList;
    }

    /**
     * Each step is assigned right after its key is read, so a failure stops partway: if "step4" is
     * missing or not an object, steps 1 to 3 get new values and steps 4 to 6 keep their old ones,
     * null on a fresh instance.
     */
    private void parsePopBuildingDetail(JSONObject response) {

        try {
            JSONObject mStep1 = response.getJSONObject("step1");
            mPopBuildingStep1 = new PopBuildingStep1(mStep1);

            JSONObject mStep2 = response.getJSONObject("step2");
            mPopBuildingStep2 = new PopBuildingStep2(mStep2);

            JSONObject mStep3 = response.getJSONObject("step3");
            mPopBuildingStep3 = new PopBuildingStep3(mStep3);

            JSONObject mStep4 = response.getJSONObject("step4");
            mPopBuildingStep4 = new PopBuildingStep4(mStep4);

            JSONObject mStep5 = response.getJSONObject("step5");
            mPopBuildingStep5 = new PopBuildingStep5(mStep5);

            JSONObject mStep6 = response.getJSONObject("step6");
            mPopBuildingStep6 = new PopBuildingStep6(mStep6);

        } catch (JSONException e) {
            // The error is only logged and init() returns normally, so callers must check the
            // steps for null to detect a bad response.
            e.printStackTrace();
        }
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format: the Parcel constructor must read the same six steps in the
     * same sequence. A null step is written as a null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mPopBuildingStep1, flags);
        dest.writeParcelable(this.mPopBuildingStep2, flags);
        dest.writeParcelable(this.mPopBuildingStep3, flags);
        dest.writeParcelable(this.mPopBuildingStep4, flags);
        dest.writeParcelable(this.mPopBuildingStep5, flags);
        dest.writeParcelable(this.mPopBuildingStep6, flags);
    }

    /**
     * Each read uses the class loader of that step's class so the nested object can be
     * instantiated.
     */
    protected CheckListPopBuildingModel(Parcel in) {
        this.mPopBuildingStep1 = in.readParcelable(PopBuildingStep1.class.getClassLoader());
        this.mPopBuildingStep2 = in.readParcelable(PopBuildingStep2.class.getClassLoader());
        this.mPopBuildingStep3 = in.readParcelable(PopBuildingStep3.class.getClassLoader());
        this.mPopBuildingStep4 = in.readParcelable(PopBuildingStep4.class.getClassLoader());
        this.mPopBuildingStep5 = in.readParcelable(PopBuildingStep5.class.getClassLoader());
        this.mPopBuildingStep6 = in.readParcelable(PopBuildingStep6.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CheckListPopBuildingModel> CREATOR = new Parcelable.Creator<CheckListPopBuildingModel>() {
        @Override
        public CheckListPopBuildingModel createFromParcel(Parcel source) {
            return new CheckListPopBuildingModel(source);
        }

        @Override
        public CheckListPopBuildingModel[] newArray(int size) {
            return new CheckListPopBuildingModel[size];
        }
    };


}
