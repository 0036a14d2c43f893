package v2.rad.inf.mobimap.model.acceptanceModel;

import com.google.gson.annotations.SerializedName;

/**
 * A tap point (TD) of an acceptance plan: its name, the plan, whether it was accepted
 * (Action "1") and whether more pages follow; savedLocal marks one saved for later on this device.
 */
public class CodeTDModel {
    @SerializedName(value = "Name", alternate = {"name"})
    private String name;
    @SerializedName(value = "Plans", alternate = {"plans"})
    private String plans;
    @SerializedName(value = "Action", alternate = {"action"})
    private String action;
    @SerializedName(value = "IsNextPage", alternate = {"isNextPage"})
    private String isNextPage;
    private transient boolean savedLocal;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlans() {
        return plans;
    }

    public void setPlans(String plans) {
        this.plans = plans;
    }

    public String getAction() {
        return action == null ? "" : action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getIsNextPage() {
        return isNextPage == null ? "" : isNextPage;
    }

    public boolean isSavedLocal() {
        return savedLocal;
    }

    public void setStatusSaved(boolean savedLocal) {
        this.savedLocal = savedLocal;
    }
}
