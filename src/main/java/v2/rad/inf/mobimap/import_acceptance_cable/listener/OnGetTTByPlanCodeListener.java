package v2.rad.inf.mobimap.import_acceptance_cable.listener;

import java.util.List;
import v2.rad.inf.mobimap.import_acceptance_cable.model.CodeTTModel;

/**
 * One page of the cables (TT) of a plan.
 */
public interface OnGetTTByPlanCodeListener {
    void getListTTByPlanCodeSuccess(List<CodeTTModel> listItemTT, int pageNum);

    void getListTTByPlanCodeError(String msg);
}
