/*
 * Callbacks around fetching VoltageAccu lists: prepare, success with the list, completed, or
 * error.
 */
package v2.rad.inf.mobimap.view;

import java.util.List;

import v2.rad.inf.mobimap.model.containerModel.VoltageAccu;

public interface IGetVoltageAccuView extends IViewListener {
    void getVoltageAccuSuccess(List<VoltageAccu> voltageAccuList);
    void getVoltageAccuError(String error);
    void getVoltageAccuPrepare();
    void getVoltageAccuCompleted();
}
