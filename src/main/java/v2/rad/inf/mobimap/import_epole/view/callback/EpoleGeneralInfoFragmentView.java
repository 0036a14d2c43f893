/*
 * Callbacks for the general info screen's option lists: one success method takes InfoModel items
 * and one failure method takes a message for each list. The lists match those on the info
 * fragment, without its search and branch callbacks. Loading and lost-session events are inherited
 * from CallbackView.
 */
package v2.rad.inf.mobimap.import_epole.view.callback;

import java.util.List;

import v2.rad.inf.mobimap.import_epole.model.InfoModel;

public interface EpoleGeneralInfoFragmentView extends CallbackView {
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
    void getVoltageSuccess(List<InfoModel> list);

    void getVoltageFailed(String message);
}
