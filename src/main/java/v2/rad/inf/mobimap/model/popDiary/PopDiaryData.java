/*
 * Holds the content of one pop diary: its purpose, its description, the partners who went along,
 * and two state and content pairs for materials and for pop changes. PopDiary converts it to and
 * from JSON, and it is Parcelable so it can travel inside a parcelled PopDiary.
 */
package v2.rad.inf.mobimap.model.popDiary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

// Noi dung nhat ky
public class PopDiaryData implements Parcelable {
    private String mPurposeToPop;
    private String mDescription;
    private List<Partner> mListPartner;
    private String mMaterialsState;
    private String mMaterialsContent;
    private String mPopChangeState;
    private String mPopChangeContent;

    public String getPurposeToPop() {
        return mPurposeToPop;
    }

    public void setPurposeToPop(String purposeToPop) {
        this.mPurposeToPop = purposeToPop;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     * The list is null until setListPartner is called or the object is read from a Parcel.
     */
    public List<Partner> getListPartner() {
        return mListPartner;
    }

    /**
     * Takes an ArrayList but stores it as a List, keeping the reference exactly as given.
     */
    public void setListPartner(ArrayList<Partner> partners) {
        this.mListPartner = partners;
    }

    public String getMaterialState() {
        return mMaterialsState;
    }

    public void setMaterialState(String materialState) {
        this.mMaterialsState = materialState;
    }

    public String getMaterialsContent() {
        return mMaterialsContent;
    }

    public void setMaterialsContent(String materialsContent) {
        this.mMaterialsContent = materialsContent;
    }

    public String getPopChangeState() {
        return mPopChangeState;
    }

    public void setPopChangeState(String popChangeState) {
        this.mPopChangeState = popChangeState;
    }

    public String getPopChangeContent() {
        return mPopChangeContent;
    }

    public void setPopChangeContent(String popChangeContent) {
        this.mPopChangeContent = popChangeContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPurposeToPop);
        dest.writeString(this.mDescription);
        // writeList writes each Partner as a Parcelable value. The list sits between the
        // description and the material fields, and readList must find it at that same position.
        dest.writeList(this.mListPartner);
        dest.writeString(this.mMaterialsState);
        dest.writeString(this.mMaterialsContent);
        dest.writeString(this.mPopChangeState);
        dest.writeString(this.mPopChangeContent);
    }

    public PopDiaryData() {
    }

    protected PopDiaryData(Parcel in) {
        this.mPurposeToPop = in.readString();
        this.mDescription = in.readString();
        // A new list is allocated before readList fills it, so an object rebuilt from a parcel
        // always has a non-null partner list.
        this.mListPartner = new ArrayList<>();
        // Partner's class loader lets readList resolve the CREATOR of each element.
        in.readList(this.mListPartner, Partner.class.getClassLoader());
        this.mMaterialsState = in.readString();
        this.mMaterialsContent = in.readString();
        this.mPopChangeState = in.readString();
        this.mPopChangeContent = in.readString();
    }

    public static final Parcelable.Creator<PopDiaryData> CREATOR = new Parcelable.Creator<PopDiaryData>() {
        @Override
        public PopDiaryData createFromParcel(Parcel source) {
            return new PopDiaryData(source);
        }

        @Override
        public PopDiaryData[] newArray(int size) {
            return new PopDiaryData[size];
        }
    };
}
