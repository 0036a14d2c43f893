/*
 * Holds a branch as an ID and name pair that Gson reads from or writes to JSON, with the
 * @SerializedName tags mapping the keys "ID" and "Name" onto the prefixed fields.
 */
package v2.rad.inf.mobimap.model.popDiary;

import com.google.gson.annotations.SerializedName;

public class Branch {

    @SerializedName("ID")
    private String mBranchId;
    @SerializedName("Name")
    private String mBranchName;

    public Branch(String branchId, String branchName) {
        this.mBranchId = branchId;
        this.mBranchName = branchName;
    }

    public String getBranchId() {
        return mBranchId;
    }

    public void setBranchId(String branchId) {
        this.mBranchId = branchId;
    }

    public String getBranchName() {
        return mBranchName;
    }

    public void setBranchName(String branchName) {
        this.mBranchName = branchName;
    }
}
