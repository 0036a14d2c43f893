/*
 * Extends a SpinnerSnackOptionItem option entry with two title strings that Gson reads from
 * workNumTitle and workloadNumTitle. Both titles default to empty.
 */
package rad.inf.mobimap.kpi.model;

import com.google.gson.annotations.SerializedName;

import rad.inf.mobimap.kpi.custom.spinnersnack.SpinnerSnackOptionItem;

public class KpiOptionModel extends SpinnerSnackOptionItem {


    @SerializedName("workNumTitle")
    public String workNumTitle = "";

    @SerializedName("workloadNumTitle")
    public String workloadNumTitle = "";

}
