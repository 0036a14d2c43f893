/*
 * Adds note, branch and location ids, and makes isCorrectData also require regionId, districtId
 * and wardId.
 */
package v2.rad.inf.mobimap.import_epole.model;

import android.text.TextUtils;

public class ElectricPoleImportV3Model extends ElectricPoleImportV2Model {

    public String mangXongName = "N/A";

    public String note;

    public String wardId;

    public String districtId;

    public String regionId;

    public String branch;

    @Override
    public boolean isCorrectData() {
        return super.isCorrectData() &&
                isAvailableId(regionId) &&
                isAvailableId(districtId) &&
                isAvailableId(wardId);
    }

    /**
     * Rejects null, "" and exactly "-1"; e.g. "0" or " -1" pass.
     */
    private boolean isAvailableId(String id) {
        return !TextUtils.isEmpty(id) &&
                !id.equals("-1");
    }

}
