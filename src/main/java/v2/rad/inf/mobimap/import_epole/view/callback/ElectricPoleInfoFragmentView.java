/*
 * Callbacks for a pole info screen. They cover a search lifecycle (start, cancel, error, success,
 * empty query, complete) and a success and failure pair for each option list the screen loads.
 * Each list loader reports either InfoModel items or a failure message. Loading and lost-session
 * events come from CallbackView.
 */
package v2.rad.inf.mobimap.import_epole.view.callback;

import java.util.List;

import v2.rad.inf.mobimap.exception.MyException;
import v2.rad.inf.mobimap.import_epole.model.InfoModel;

public interface ElectricPoleInfoFragmentView extends CallbackView {

    void onSearchStart();

    void onSearchCancel();

    void onSearchError(MyException exception);

    void onSearchSuccess(List<InfoModel> list);

    void onSearchQueryEmpty();

    void onSearchComplete();

    /**
     * From here on, each pair reports one option list's loaded items or its error message.
     */
    void getMaterialColSuccess(List<InfoModel> list);

    void getMaterialColFailed(String message);

    void getManagementUnitSuccess(List<InfoModel> list);

    void getManagementUnitFailed(String message);

    void getTypeColSuccess(List<InfoModel> list);

    void getTypeColFailed(String message);

    void getHeightColSuccess(List<InfoModel> list);

    void getHeightColFailed(String message);

    void getStatusColSuccess(List<InfoModel> list);

    void getStatusColFailed(String message);

    void getFunctionColSuccess(List<InfoModel> list);

    void getFunctionColFailed(String message);

    void getShapeColSuccess(List<InfoModel> list);

    void getShapeColFailed(String message);

    void getBranchSuccess(List<InfoModel> list);

    void getBranchFailed(String message);

    void getVoltageSuccess(List<InfoModel> list);

    void getVoltageFailed(String message);
}
