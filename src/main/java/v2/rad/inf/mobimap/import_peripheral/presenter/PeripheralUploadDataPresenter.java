/*
 * Declares four upload calls. Three take a log id with either a detail model or a list of object
 * detail models, and one takes a layer id and site id instead. All four carry a user id, and three
 * of them carry a peripheral id.
 */
package v2.rad.inf.mobimap.import_peripheral.presenter;

import java.util.List;

import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralObjectDetailModel;

public interface PeripheralUploadDataPresenter {
    void onCreatingPeripheralControl(String layer_id, PeripheralDetailModel model, String userId, String siteId, String peripheralId);

    void onUploadChecklistMaintenance(String log_id, PeripheralDetailModel model, String userId, String peripheralId);

    /**
     * The only call that takes a list of PeripheralObjectDetailModel instead of a single detail
     * model, and the only one without a peripheral id.
     */
    void onUploadListObjectInCheckMaintenance(String log_id, List<PeripheralObjectDetailModel> list, String userId);

    void onUploadObjectInChecklistMaintenance(String log_id, PeripheralDetailModel model, String userId, String peripheralId);

}
