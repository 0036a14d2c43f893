/*
 * Receives the account returned by a login call, bound by Gson through the annotations below. Each
 * field accepts its capitalized key or the listed lowercase alternates, so one class reads either
 * casing. It is written back out under the first name of each annotation. SessionId and TokenIQC
 * have no accessors and are read as public fields.
 */
package v2.rad.inf.mobimap.model.login;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName(value = "DeviceIMEI", alternate = {"deviceIMEI"})
    public String DeviceIMEI;
    @SerializedName(value = "FullName", alternate = {"fullName"})
    public String FullName;
    /**
     * An absent IsActive key leaves the int at 0; a JSON string that does not parse as an int
     * makes Gson throw instead of defaulting.
     */
    @SerializedName(value = "IsActive", alternate = {"isActive"})
    public int IsActive;
    @SerializedName(value = "IsTracking", alternate = {"isTracking"})
    public String IsTracking;
    @SerializedName(value = "SIMIMEI", alternate = {"simimei"})
    public String SIMIMEI;
    /**
     * Token, token and SessionId all fill this one field. If more than one appears in a payload,
     * Gson keeps the last one it reads.
     */
    @SerializedName(value = "Token", alternate = {"token", "SessionId"})
    public String SessionId;
    @SerializedName(value = "TokenIQC", alternate = {"tokenIQC"})
    public String TokenIQC;
    @SerializedName(value = "Username", alternate = {"username", "userName"})
    public String Username;
    /**
     * Unlike its neighbours, the primary name here starts lowercase, so serializing this object
     * writes isInsideAccount, while the capitalized key is still accepted on input.
     */
    @SerializedName(value = "isInsideAccount", alternate = {"IsInsideAccount"})
    public int isInsideAccount;

    /**
     * Gson can use this no-argument constructor when binding.
     */
    public LoginResponse() {
    }

    public String getDeviceIMEI() {
        return this.DeviceIMEI;
    }

    public void setDeviceIMEI(String deviceIMEI) {
        this.DeviceIMEI = deviceIMEI;
    }

    public String getFullName() {
        return this.FullName;
    }

    public void setFullName(String fullName) {
        this.FullName = fullName;
    }

    public int getIsActive() {
        return this.IsActive;
    }

    public void setIsActive(int isActive) {
        this.IsActive = isActive;
    }

    public String getIsTracking() {
        return this.IsTracking;
    }

    public void setIsTracking(String isTracking) {
        this.IsTracking = isTracking;
    }

    public String getSIMIMEI() {
        return this.SIMIMEI;
    }

    public void setSIMIMEI(String SIMIMEI) {
        this.SIMIMEI = SIMIMEI;
    }

    public String getUsername() {
        return this.Username;
    }

    public void setUsername(String username) {
        this.Username = username;
    }

    public int getIsInsideAccount() {
        return this.isInsideAccount;
    }

    public void setIsInsideAccount(int IsInsideAccount) {
        this.isInsideAccount = IsInsideAccount;
    }
}
