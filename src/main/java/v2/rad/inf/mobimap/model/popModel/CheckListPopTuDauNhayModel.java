/*
 * Holds a three-step checklist parsed from a JSON object that contains "step1", "step2" and
 * "step3" objects. The JSON-taking constructor only stores the object, and parsing happens when
 * init() runs, so the step getters and both list methods return nulls before that. The steps are
 * PopBase subtypes, which lets callers walk them through the shared ChecklistPop step list.
 * Parcelling carries the parsed steps but not the source JSON.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckListPopTuDauNhayModel implements ChecklistPop, Parcelable {

    /**
     * Source JSON kept only for init(). It is not written to a parcel, so an instance rebuilt from
     * one has this as null, and init() needs it set.
     */
    private JSONObject mData;
    private PopTuDauNhayStep1 mPopTuDauNhayStep1;
    private PopTuDauNhayStep2 mPopTuDauNhayStep2;
    private PopTuDauNhayStep3 mPopTuDauNhayStep3;

    public CheckListPopTuDauNhayModel() {

    }

    CheckListPopTuDauNhayModel(JSONObject data) {
        mData = data;
    }

    @Override
    public void init() {
        parsePopTuDauNhayDetail(mData);
    }

    @Override
    public List<PopBase> getChecklistStep() {
        // Builds a fresh list on each call in the fixed order step 1, 2, 3. A step that was not
        // parsed appears as a null entry, so the list always has three elements.
        List<PopBase> list = new ArrayList<>();
        list.add(mPopTuDauNhayStep1);
        list.add(mPopTuDauNhayStep2);
        list.add(mPopTuDauNhayStep3);
        return list;
    }

    public PopTuDauNhayStep1 getPopTuDauNhayStep1() {
        return mPopTuDauNhayStep1;
    }

    public void setPopTuDauNhayStep1(PopTuDauNhayStep1 popTuDauNhayStep1) {
        mPopTuDauNhayStep1 = popTuDauNhayStep1;
    }

    public PopTuDauNhayStep2 getPopTuDauNhayStep2() {
        return mPopTuDauNhayStep2;
    }

    public void setPopTuDauNhayStep2(PopTuDauNhayStep2 popTuDauNhayStep2) {
        mPopTuDauNhayStep2 = popTuDauNhayStep2;
    }

    public PopTuDauNhayStep3 getPopTuDauNhayStep3() {
        return mPopTuDauNhayStep3;
    }

    public void setPopTuDauNhayStep3(PopTuDauNhayStep3 popTuDauNhayStep3) {
        mPopTuDauNhayStep3 = popTuDauNhayStep3;
    }

    /**
     * Same contents and order as getChecklistStep, also built anew on each call.
     */
    public List<PopBase> getStepList() {
        List<PopBase> popBases = new ArrayList<>();
        popBases.add(mPopTuDauNhayStep1);
        popBases.add(mPopTuDauNhayStep2);
        popBases.add(mPopTuDauNhayStep3);
        return popBases;
    }

    /**
     * Steps are read in order, and getJSONObject throws when a key is missing or is not an object.
     * For example, without "step2", step 1 is set while steps 2 and 3 stay null, and the exception
     * is only printed.
     */
    private void parsePopTuDauNhayDetail(JSONObject data) {
        try {
            JSONObject step1 = data.getJSONObject("step1");
            mPopTuDauNhayStep1 = new PopTuDauNhayStep1(step1);

            JSONObject step2 = data.getJSONObject("step2");
            mPopTuDauNhayStep2 = new PopTuDauNhayStep2(step2);

            JSONObject step3 = data.getJSONObject("step3");
            mPopTuDauNhayStep3 = new PopTuDauNhayStep3(step3);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in the Parcel constructor. Each step is written with
        // its class name so readParcelable can pick the right type back.
        dest.writeParcelable(this.mPopTuDauNhayStep1, flags);
        dest.writeParcelable(this.mPopTuDauNhayStep2, flags);
        dest.writeParcelable(this.mPopTuDauNhayStep3, flags);
    }

    protected CheckListPopTuDauNhayModel(Parcel in) {
        this.mPopTuDauNhayStep1 = in.readParcelable(PopTuDauNhayStep1.class.getClassLoader());
        this.mPopTuDauNhayStep2 = in.readParcelable(PopTuDauNhayStep2.class.getClassLoader());
        this.mPopTuDauNhayStep3 = in.readParcelable(PopTuDauNhayStep3.class.getClassLoader());
    }

    public static final Creator<CheckListPopTuDauNhayModel> CREATOR = new Creator<CheckListPopTuDauNhayModel>() {
        @Override
        public CheckListPopTuDauNhayModel createFromParcel(Parcel source) {
            return new CheckListPopTuDauNhayModel(source);
        }

        @Override
        public CheckListPopTuDauNhayModel[] newArray(int size) {
            return new CheckListPopTuDauNhayModel[size];
        }
    };
}
