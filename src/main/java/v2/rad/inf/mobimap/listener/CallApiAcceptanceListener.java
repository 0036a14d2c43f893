package v2.rad.inf.mobimap.listener;

import java.util.List;

import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceInfrastructureModel;
import v2.rad.inf.mobimap.model.acceptanceModel.CodeTDModel;
import v2.rad.inf.mobimap.model.acceptanceModel.PlanCode;

/**
 * Results of the acceptance API calls. Each call has a Success and an Error callback.
 */
public interface CallApiAcceptanceListener {
    void getListTDByPlanCodeSuccess(List<CodeTDModel> data, int totalRecord);
    void getListTDByPlanCodeError(String msg);

    void searchTDBSuccess(List<CodeTDModel> listTD);
    void searchTDBError(String msg);

    void searchPlanCodeSuccess(List<PlanCode> listPlanCode);  // react khi goi api search plan code thanh cong
    void searchPlanCodeError(String msg); // react khi goi api search plan code that bai

    void getInfoTdSuccess(AcceptanceInfrastructureModel data);  // react khi goi api get info TD thanh cong
    void getInfoTDError(String msg);    // react khi goi api get info TD that bai

    /**
     * Separate from the per-call Error methods: reports that the session needs a new login.
     */
    void apiErrorSessionReLogin(String msg);
    void getTokenSuccess(String token);
    void getTokenError(String msg);
}
