/*
 * Holds a pop as a plain ID and name pair, set through the constructor or the setters, with no
 * JSON or Parcel mapping of its own.
 */
package v2.rad.inf.mobimap.model.popDiary;

// pop trong nhat ky
public class Pop {

    private String mPopId;
    private String mPopName;

    public Pop(String popId, String popName) {
        this.mPopId = popId;
        this.mPopName = popName;
    }

    public String getPopId() {
        return mPopId;
    }

    public void setPopId(String popId) {
        this.mPopId = popId;
    }

    public String getPopName() {
        return mPopName;
    }

    public void setPopName(String popName) {
        this.mPopName = popName;
    }
}
