/*
 * Callback contract for two lookups that return HanNoiModel lists, one by name and one by plan
 * code. Each lookup has start, success, error and complete methods, and it builds on
 * IBaseReloginViewListener.
 */
package v2.rad.inf.mobimap.import_supplies.callback;

import java.util.List;

import v2.rad.inf.mobimap.import_supplies.model.HanNoiModel;
import v2.rad.inf.mobimap.view.IBaseReloginViewListener;

public interface OnGetAddressHanNoiListener extends IBaseReloginViewListener {
    void onGetHNByNameStart();

    void onGetHNByNameSuccess(List<HanNoiModel> listHN);

    void onGetHNByNameError(String result);

    void onGetHNByNameComplete();

    void onGetHNByPlanCodeStart();

    /**
     * getFromLocal flags whether the returned list was read from local data.
     */
    void onGetHNByPlanCodeSuccess(List<HanNoiModel> listHN, boolean getFromLocal);

    void onGetHNByPlanCodeError(String result);

    void onGetHNByPlanCodeComplete();
}
