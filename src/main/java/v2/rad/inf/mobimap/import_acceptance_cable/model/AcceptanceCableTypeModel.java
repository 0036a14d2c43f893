package v2.rad.inf.mobimap.import_acceptance_cable.model;

import com.google.gson.annotations.SerializedName;

import fpt.inf.rad.core.adapter.GeneralSpinnerItemModel;

/**
 * A cable type (material) of NghiemThuHT_Cap_GetListMaterial, shown in the cable-type spinner.
 */
public class AcceptanceCableTypeModel extends GeneralSpinnerItemModel {
    @SerializedName(value = "CableType", alternate = {"cableType"})
    public String cableType;

    @Override
    public String titleItem() {
        return cableType;
    }
}
