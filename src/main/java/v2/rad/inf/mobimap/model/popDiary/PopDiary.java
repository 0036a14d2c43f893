/*
 * Models one pop diary entry and moves it between an outgoing JSON string, a list parsed from an
 * incoming JSON array, and an Android Parcel. getJSONPopDiary builds the top-level object and
 * hands the diary content to convertPopDiaryDataToJson, which embeds that content as a string
 * rather than as a nested object. parseDataPopDiary mirrors this by reading "data" as a string and
 * then parsing it a second time. The Parcel path writes the header strings first and the
 * PopDiaryData last, and the Parcel constructor reads them back in that same order.
 */
package v2.rad.inf.mobimap.model.popDiary;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopDiary implements Parcelable {
    private String mPopDiaryId;
    private String mPopName;
    private String mBranchId;
    private String mCreateBy;
    private String mCreateDate;
    private PopDiaryData mData;

    public String getPopDiaryId() {
        return mPopDiaryId;
    }

    public void setPopDiaryId(String popDiaryId) {
        this.mPopDiaryId = popDiaryId;
    }

    public String getPopName() {
        return mPopName;
    }

    public void setPopName(String popName) {
        this.mPopName = popName;
    }

    public String getBranchId() {
        return mBranchId;
    }

    public void setBranchId(String branchId) {
        this.mBranchId = branchId;
    }

    public String getCreateBy() {
        return mCreateBy;
    }

    public void setCreateBy(String createBy) {
        this.mCreateBy = createBy;
    }

    public String getCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(String createDate) {
        this.mCreateDate = createDate;
    }

    public PopDiaryData getPopDiaryData() {
        return mData;
    }

    public void setPopDiaryData(PopDiaryData data) {
        this.mData = data;
    }

    /**
     * Ham cho du lieu object Pop Diary ve dang JSON
     * @return string JSON
     */
    public String getJSONPopDiary() {
        // JSONObject.put drops a key whose value is null, so a missing name, branch or id leaves
        // that key out. createBy and createDate are not written at all, and the id goes out under
        // "diaryId" while the parser reads it from "Id".
        JSONObject object = new JSONObject();
        try {
            object.put("popName", mPopName);
            // mData must be set before this call, because the helper reads it with no null check
            // and only JSONException is caught.
            String json = convertPopDiaryDataToJson(mData);
            // The content is put as a string, so the output holds escaped JSON such as
            // "data":"{\"mota\":\"x\"}", and the parser undoes this with a second JSONObject
            // parse.
            object.put("data", json);
            object.put("branchId", mBranchId);
            object.put("diaryId", mPopDiaryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * sub method phuc vu ham getJSONPopDiary()
     * Muc dich: Cho data kieu Json
     * @param popData prop data trong object
     * @return object Json dang string
     */
    private String convertPopDiaryDataToJson(PopDiaryData popData) {
        JSONObject data = new JSONObject();
        try {
            data.put("mucdichvaopop", popData.getPurposeToPop());
            data.put("mota", popData.getDescription());

            // get all partner in list
            JSONArray array = new JSONArray();
            // The partner list must be non-null. An empty list yields an empty "nguoidicung"
            // array, which the parser accepts.
            for (int i = 0; i < popData.getListPartner().size(); i++) {
                Partner partner = popData.getListPartner().get(i);
                JSONObject obj = new JSONObject();
                obj.put("ten", partner.getPartnerName());
                obj.put("donvi", partner.getPartnerUnit());
                array.put(obj);
            }
            data.put("nguoidicung", array);
            // A null in any of these four fields drops its key, and the parser then reads that key
            // back as an empty string through optString.
            data.put("tanggiamvattu_tt", popData.getMaterialState());
            data.put("tanggiamvattu_nd", popData.getMaterialsContent());
            data.put("thaydoitrongpop_tt", popData.getPopChangeState());
            data.put("thaydoitrongpop_nd", popData.getPopChangeContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("Mobimap", "JSON convert pop diary data: " + data.toString());
        return data.toString();
    }

    /**
     * Ham parse list pop diary tu chuoi JSON
     * @param data chuoi Json (dang List<>)
     * @return list cac object pop Diary
     */
    public static List<PopDiary> parseDataPopDiary(String data) {
        List<PopDiary> listPopDiary = new ArrayList<>();
        try {
            // A JSONException jumps to the catch outside the loop, so parsing stops at that point
            // and returns the diaries already added. It can come from a malformed array, a
            // non-object element, or any key read with getString or getJSONArray being absent.
            // Input that cannot be parsed at all gives an empty list.
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                PopDiary diary = new PopDiary();
                JSONObject object = array.getJSONObject(i);
                diary.setPopDiaryId(object.getString("Id"));
                diary.setBranchId(object.getString("branchId"));
                diary.setCreateBy(object.getString("createBy"));
                diary.setCreateDate(object.getString("createDate"));
                diary.setPopName(object.getString("popName"));

                // Extract inner object "data" in object nhat ky
                String innerObj = object.getString("data");
                Log.i("Mobimap", "JSON of \"data\" pop diary: " + innerObj);
                // get data inner Pop diary
                JSONObject objectData = new JSONObject(innerObj);
                PopDiaryData diaryData = new PopDiaryData();
                // Purpose and description are required here, unlike the four material and change
                // keys below.
                diaryData.setPurposeToPop(objectData.getString("mucdichvaopop"));
                diaryData.setDescription(objectData.getString("mota"));
                // A left-out material or change key reads as "", as the list and step 2 compare it.
                diaryData.setMaterialState(objectData.optString("tanggiamvattu_tt"));
                diaryData.setMaterialsContent(objectData.optString("tanggiamvattu_nd"));
                diaryData.setPopChangeState(objectData.optString("thaydoitrongpop_tt"));
                diaryData.setPopChangeContent(objectData.optString("thaydoitrongpop_nd"));

                // get all partner in list
                JSONArray arrayPartner = objectData.getJSONArray("nguoidicung");
                ArrayList<Partner> partners = new ArrayList<>();
                for (int j = 0; j < arrayPartner.length(); j++) {
                    JSONObject partnerObj = arrayPartner.getJSONObject(j);
                    Partner partner = new Partner();
                    partner.setPartnerName(partnerObj.getString("ten"));
                    partner.setPartnerUnit(partnerObj.getString("donvi"));
                    partners.add(partner);
                }
                diaryData.setListPartner(partners);

                diary.setPopDiaryData(diaryData);
                listPopDiary.add(diary);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listPopDiary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPopDiaryId);
        dest.writeString(this.mPopName);
        dest.writeString(this.mBranchId);
        dest.writeString(this.mCreateBy);
        dest.writeString(this.mCreateDate);
        // The nested PopDiaryData is written with its class name so that readParcelable can find
        // its CREATOR; a null mData round-trips as null.
        dest.writeParcelable(this.mData, flags);
    }

    public PopDiary() {
    }

    protected PopDiary(Parcel in) {
        this.mPopDiaryId = in.readString();
        this.mPopName = in.readString();
        this.mBranchId = in.readString();
        this.mCreateBy = in.readString();
        this.mCreateDate = in.readString();
        // Fields are read in exactly the order writeToParcel wrote them. PopDiaryData's class
        // loader lets the nested object be resolved.
        this.mData = in.readParcelable(PopDiaryData.class.getClassLoader());
    }

    public static final Parcelable.Creator<PopDiary> CREATOR = new Parcelable.Creator<PopDiary>() {
        @Override
        public PopDiary createFromParcel(Parcel source) {
            return new PopDiary(source);
        }

        @Override
        public PopDiary[] newArray(int size) {
            return new PopDiary[size];
        }
    };
}
