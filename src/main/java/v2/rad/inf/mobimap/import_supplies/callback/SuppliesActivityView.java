/*
 * View contract for a supplies screen that covers three operations: loading the list, updating a
 * status and uploading supplies. Each operation has a start method plus success and failure
 * methods, and unlike the other listeners none has a completion method.
 */
package v2.rad.inf.mobimap.import_supplies.callback;

import java.util.List;

import v2.rad.inf.mobimap.import_supplies.model.SuppliesModel;
import v2.rad.inf.mobimap.import_supplies.model.UpdateInfoSuppliesModel;
import v2.rad.inf.mobimap.view.IBaseReloginViewListener;

public interface SuppliesActivityView extends IBaseReloginViewListener {
    void onGetListSuppliesStart();
    /**
     * isLocal flags a list that was read from local data.
     */
    void onGetListSuppliesSuccess(List<SuppliesModel> listSupplies, boolean isLocal);
    void onGetListSuppliesError(String resultError);
    void onUpdateStatusStart();
    void onUpdateStatusSuccess(String resultSuccess);
    void onUpdateStatusFailed(String resultError);
    void onUploadSuppliesStart();
    /**
     * On success, the UpdateInfoSuppliesModel is handed back along with the result text.
     */
    void onUploadSuppliesSuccess(String result, UpdateInfoSuppliesModel suppliesModel);
    void onUploadSuppliesFailed(String result);
}
