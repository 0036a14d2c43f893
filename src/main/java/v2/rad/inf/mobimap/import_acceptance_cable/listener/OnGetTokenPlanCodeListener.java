package v2.rad.inf.mobimap.import_acceptance_cable.listener;

/**
 * The token of the plan-code service.
 */
public interface OnGetTokenPlanCodeListener {
    void getTokenSuccess(String token);

    void getTokenError(String msg);
}
