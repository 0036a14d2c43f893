/*
 * Autocomplete entry that adds a plan code to the fields inherited from
 * AutoCompleteSimpleAdapter.AutoCompleteSimpleModel.
 */
package v2.rad.inf.mobimap.import_supplies.model;

import v2.rad.inf.mobimap.listAdapter.AutoCompleteSimpleAdapter;

public class HanNoiName extends AutoCompleteSimpleAdapter.AutoCompleteSimpleModel {
    private String planCode;

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }
}
