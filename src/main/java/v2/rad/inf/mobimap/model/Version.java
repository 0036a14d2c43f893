/*
 * Holds version details read by Gson: an ID, a link, a version string, an isForce flag and a
 * release note, each with a plain getter and setter.
 */
package v2.rad.inf.mobimap.model;

import com.google.gson.annotations.SerializedName;

public class Version {
    /**
     * When reading, Gson accepts either spelling in alternate, so "ID" or "id" both fill mID. When
     * writing, it uses only the value name.
     */
    @SerializedName(value ="ID",alternate = "id")
    private String mID;
    @SerializedName(value ="Link", alternate = "link")
    private String mLink;
    @SerializedName(value = "Version",alternate = "version")
    private String mVersion;
    /**
     * isForce is kept as a String, so callers must compare or parse it themselves.
     */
    @SerializedName(value = "isForce")
    private String isForce;
    @SerializedName(value = "releaseNote")
    private String releaseNote;


    public String getID() {
        return mID;
    }

    public void setID(String ID) {
        mID = ID;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }
}
