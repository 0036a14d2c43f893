/*
 * Carries the user between components as a Parcelable. writeToParcel writes six fields, and the
 * Parcel constructor reads them back in exactly the same order: username, fullName, isActive,
 * isInsideAccount, sessionID, TokenIQC. Adding or reordering a field means changing both sides
 * together, or values land in the wrong fields.
 */
package fpt.inf.rad.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user, stored as JSON under USERMODEL by CoreUtilHelper.storeUserInfo.
 */
public class UserModel implements Parcelable {
    private String username;
    private String fullName;
    private int isActive;
    private int isInsideAccount;
    private String sessionID;
    /**
     * TokenIQC has no accessors and is read and set directly; it still travels in the parcel,
     * written last.
     */
    public String TokenIQC;

    /**
     * The empty constructor leaves the strings null and the flags 0 until the setters fill them.
     */
    public UserModel() {
    }

    protected UserModel(Parcel in) {
        username = in.readString();
        fullName = in.readString();
        isActive = in.readInt();
        isInsideAccount = in.readInt();
        sessionID = in.readString();
        TokenIQC = in.readString();
    }

    /**
     * Parcelable needs this CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public int getIsInsideAccount() {
        return isInsideAccount;
    }

    public void setIsInsideAccount(int isInsideAccount) {
        this.isInsideAccount = isInsideAccount;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(fullName);
        dest.writeInt(isActive);
        dest.writeInt(isInsideAccount);
        dest.writeString(sessionID);
        dest.writeString(TokenIQC);
    }
}
