/*
 * Carries the fields of an existing electric pole being edited, keyed by objectID, as public
 * String fields that start as "". isCorrectData requires name, the eight option ids, branchID and
 * latlng to be non-empty. objectID, address, images and the remaining fields are not checked. The
 * latlng accessors let callers read and replace the coordinate without touching the field
 * directly.
 */
package v2.rad.inf.mobimap.import_epole.model;

import android.text.TextUtils;

public class ElectricPoleUpdateV2Model {

    public String objectID = "";

    public String name = "";

    public String aheadCode = "";

    public String functionID = "";

    public String ownerID = "";

    public String statusID = "";

    public String voltageID = "";

    public String typeID = "";

    public String materialID = "";

    public String shapeID = "";

    public String heightID = "";

    public String latlng = "";

    public String address = "";

    public String images = "";

    public String branchID = "";

    public String district = "";

    public String ward = "";

    public String street = "";

    public String pop = "";

    public String tuCap = "";

    public String tapDiem = "";

    public String truNhapDai = "";

    public String cotTreoCap = "";

    public String mayBienApp = "";

    public String mangXong = "";

    public String ongNgoi = "";

    public String truBangDuong = "";

    public String truBangDuongList = "";

    public void setImages(String images) {
        this.images = images;
    }

    public String getLatlng() {
        // Returns the raw field, so unlike isLatlngValid this can hand back null if a caller
        // stored null.
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public boolean isLatlngValid() {
        return !TextUtils.isEmpty(latlng);
    }

    public boolean isCorrectData() {
        // String.isEmpty is called directly, so each listed field must be non-null; the ""
        // initializers keep that true unless a caller assigns null, which throws
        // NullPointerException here.
        if (name.isEmpty() ||
                functionID.isEmpty() ||
                ownerID.isEmpty() ||
                statusID.isEmpty() ||
                shapeID.isEmpty() ||
                typeID.isEmpty() ||
                materialID.isEmpty() ||
                heightID.isEmpty() ||
                branchID.isEmpty() ||
                latlng.isEmpty() ||
                voltageID.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }
}
