/*
 * Extends the pole detail with note and ward, district and region ids that default to "", plus
 * mangXongName.
 */
package v2.rad.inf.mobimap.import_epole.model;

public class ElectricPoleDetailV3Model extends ElectricPoleDetailV2Model {

    public String note = "";

    public String wardId = "";

    public String districtId = "";

    public String regionId = "";

    public String mangXongName;
}
