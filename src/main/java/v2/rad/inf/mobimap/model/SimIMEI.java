/*
 * Gson-mapped record of a device IMEI, a SIM IMEI, a full name, a username and three status
 * fields. Each m-prefixed field is bound by @SerializedName to its JSON key, and the getters and
 * setters drop the m prefix.
 */
package v2.rad.inf.mobimap.model;

import com.google.gson.annotations.SerializedName;

public class SimIMEI {
    @SerializedName("DeviceIMEI")
    private String mDeviceIMEI;

    @SerializedName("FullName")
    private String mFullName;

    /**
     * IsActive and IsTracking are read as ints, so the JSON must hold numbers under these keys; a
     * non-numeric string there makes Gson fail to parse.
     */
    @SerializedName("IsActive")
    private int mIsActive;

    /**
     * This key starts with a lower-case i while the other keys start upper-case. Gson matches key
     * spelling exactly, so it must follow the JSON, and the value is kept as a String rather than
     * an int.
     */
    @SerializedName("isInsideAccount")
    private String mIsInsideAccount;

    @SerializedName("IsTracking")
    private int mIsTracking;

    @SerializedName("SIMIMEI")
    private String mSimIMEI;

    @SerializedName("Username")
    private String mUsername;

    public String getDeviceIMEI() {
        return mDeviceIMEI;
    }

    public void setDeviceIMEI(String deviceIMEI) {
        mDeviceIMEI = deviceIMEI;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public int getIsActive() {
        return mIsActive;
    }

    public void setIsActive(int isActive) {
        mIsActive = isActive;
    }

    public int getIsTracking() {
        return mIsTracking;
    }

    public void setIsTracking(int isTracking) {
        mIsTracking = isTracking;
    }

    public String getSimIMEI() {
        return mSimIMEI;
    }

    public void setSimIMEI(String simIMEI) {
        mSimIMEI = simIMEI;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getIsInsideAccount() {
        return mIsInsideAccount;
    }

    public void setIsInsideAccount(String isInsideAccount) {
        mIsInsideAccount = isInsideAccount;
    }
}
