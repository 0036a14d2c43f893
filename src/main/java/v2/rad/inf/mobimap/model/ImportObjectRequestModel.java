/*
 * Request body for importing a map object, carrying location, names, images and int survey
 * counters. Callers write the public fields directly; only warning also has a setter. isAvailable
 * is the completeness check to run before the request is sent.
 */
package v2.rad.inf.mobimap.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import fpt.inf.rad.core.model.ImageBase;

import java.util.ArrayList;

/**
 * <b> Model import object request </b>
 */

public class ImportObjectRequestModel {
    @Expose(deserialize = false, serialize = false)
    public transient String objectId;
    public String projectID;
    public String branchId;
    public String districtId;
    public String tdName;
    public String latlng;
    public String radius;
    public String note;
    public String address;
    public String images;
    /**
     * isAvailable requires this list to be non-null; an empty list still passes.
     */
    @Expose(deserialize = false, serialize = false)
    public ArrayList<ImageBase> baseImages;
    public String districtIdObject;
    public String wardIdObject;
    public String tempId;
    public int houseOver2M;
    public int schoolMarketHostpital;
    public int expectedLastmile;
    public int coffeeRestaurantShop;
    public int compeVNPT;
    public int compeViettel;
    public int compeSCTV;
    public int otherCompe;
    public int potentialCus;
    /**
     * Defaults to 0; setWarning is the only setter the class provides.
     */
    public int warning = 0;

    public ImportObjectRequestModel() {
    }

    /**
     * Sets nine string fields. The counters stay 0 and baseImages stays null, so isAvailable
     * returns false until baseImages is assigned.
     */
    public ImportObjectRequestModel(String projectID, String branchId, String districtId, String tdName, String latlng, String radius, String note, String address, String images) {
        this.projectID = projectID;
        this.branchId = branchId;
        this.districtId = districtId;
        this.tdName = tdName;
        this.latlng = latlng;
        this.radius = radius;
        this.note = note;
        this.address = address;
        this.images = images;

    }

    /**
     * Checks baseImages against null, and projectID, branchId, districtId, tdName, latlng and
     * address against null or empty. radius, note, images, the ward and district object ids, and
     * the counters are not checked. Example: an empty baseImages list with all six strings filled
     * returns true.
     */
    public boolean isAvailable() {
        return baseImages != null
                && !TextUtils.isEmpty(projectID)
                && !TextUtils.isEmpty(branchId)
                && !TextUtils.isEmpty(districtId)
                && !TextUtils.isEmpty(tdName)
                && !TextUtils.isEmpty(latlng)
                && !TextUtils.isEmpty(address);
    }

    public void setWarning(int warning) {
        this.warning = warning;
    }
}
