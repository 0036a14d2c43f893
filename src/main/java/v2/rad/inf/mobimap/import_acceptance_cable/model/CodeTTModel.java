/*
 * Read-only row that Gson fills from the cable-list and cable-search answers, matching capitalised
 * or lower-case keys. It has no setters and declares no constructor, so only deserialisation sets
 * its fields.
 */
package v2.rad.inf.mobimap.import_acceptance_cable.model;

import com.google.gson.annotations.SerializedName;

/**
 * A cable (TT) of a plan as the acceptance lists give it; action "1" means its acceptance data
 * is saved already, and isNextPage on the last row says whether another page follows.
 */
public class CodeTTModel {
    @SerializedName(value = "Id", alternate = {"id"})
    private String id;
    @SerializedName(value = "Code", alternate = {"code"})
    private String code;
    @SerializedName(value = "Name", alternate = {"name"})
    private String name;
    /**
     * Action is kept as raw text, so a missing key leaves it null rather than any default value.
     */
    @SerializedName(value = "Action", alternate = {"action"})
    private String action;
    @SerializedName(value = "CabType", alternate = {"cabType"})
    private String cabType;
    @SerializedName(value = "Method", alternate = {"method"})
    private String method;
    @SerializedName(value = "CableTypeID", alternate = {"cableTypeID"})
    private String cableTypeID;
    @SerializedName(value = "StartAddress", alternate = {"startAddress"})
    private String startAddress;
    @SerializedName(value = "EndAddress", alternate = {"endAddress"})
    private String endAddress;
    /**
     * A missing IsNextPage key leaves the primitive at false, which reads as no further page.
     */
    @SerializedName(value = "IsNextPage", alternate = {"isNextPage"})
    private boolean isNextPage;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    public String getCabType() {
        return cabType;
    }

    public String getMethod() {
        return method;
    }

    public String getCableTypeID() {
        return cableTypeID;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public boolean isNextPage() {
        return isNextPage;
    }
}
