/*
 * Carries the fields of a new electric pole as public String fields that start as "", so unset
 * values are empty rather than null and code may assign them directly. isCorrectData is the gate:
 * it fails if name, any of the eight option ids, branchID or latlng is empty. Code, address,
 * images and the remaining fields may stay empty. isLatlngValid checks only the coordinate and
 * tolerates null.
 */
package v2.rad.inf.mobimap.import_epole.model;

import android.text.TextUtils;

public class ElectricPoleImportV2Model {

    public String name = "";

    public String code = "";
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

    public String userID = "";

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
