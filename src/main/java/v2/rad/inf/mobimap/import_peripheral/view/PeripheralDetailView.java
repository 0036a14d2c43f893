/*
 * Callbacks for loading one checklist's detail: start, success with a PeripheralDetailModel,
 * failure with a message, and completion.
 */
package v2.rad.inf.mobimap.import_peripheral.view;

import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;

public interface PeripheralDetailView {
    void loadDetailChecklistStart();
    void loadDetailChecklistSuccessful(PeripheralDetailModel data);
    void loadDetailChecklistFailed(String msg);
    void loadDetailChecklistCompleted();
}
