/*
 * Reports whether loading the KPI profile gave a model or a failure message.
 */
package rad.inf.mobimap.kpi.view;

import rad.inf.mobimap.kpi.model.KpiProfileModel;

public interface MainKpiActivityView {

    void onGetInfoKpiProfileSuccess(KpiProfileModel kpiProfileModel);

    void onGetInfoKpiProfileFailed(String message);
}
