/*
 * Adds location ids and note; isCorrectData additionally needs regionId, districtId and wardId
 * present.
 */
package v2.rad.inf.mobimap.import_epole.model;

import android.text.TextUtils;

public class ElectricPoleUpdateV3Model extends ElectricPoleUpdateV2Model {

    public String note;

    public String wardId;

    public String districtId;

    public String regionId;

    public String mangXongName = "N/A";

    @Override
    public boolean isCorrectData() {
        return super.isCorrectData() &&
                isAvailableId(regionId) &&
                isAvailableId(districtId) &&
                isAvailableId(wardId);
    }

    /**
     * Rejects null, "" and exactly "-1"; e.g. "0" passes, " -1" passes.
     */
    private boolean isAvailableId(String id) {
        return !TextUtils.isEmpty(id) &&
                !id.equals("-1");
    }

}
