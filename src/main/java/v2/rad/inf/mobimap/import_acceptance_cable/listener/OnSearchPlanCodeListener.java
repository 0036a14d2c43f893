package v2.rad.inf.mobimap.import_acceptance_cable.listener;

import java.util.List;
import v2.rad.inf.mobimap.model.acceptanceModel.PlanCode;

/**
 * Plan codes that match the typed text.
 */
public interface OnSearchPlanCodeListener {
    void onSearchPlanCodeSuccess(List<PlanCode> listPlanCode);

    void onSearchPlanCodeError(String msg);
}
