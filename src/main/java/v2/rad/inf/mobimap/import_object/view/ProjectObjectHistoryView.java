/*
 * Callback contract for a history screen: a processing signal, then completion calls for the
 * object list, one object's detail and a deletion, each with a success flag and message.
 */
package v2.rad.inf.mobimap.import_object.view;

import java.util.List;

import v2.rad.inf.mobimap.model.ObjectInfoModel;
import v2.rad.inf.mobimap.model.ObjectShortModel;

public interface ProjectObjectHistoryView {
    void onHistoryProcessing();

    void onGetProjectObjectsComplete(boolean isSuccess, String message, List<ObjectShortModel> models);

    void onGetObjectDetailComplete(boolean isSuccess, String message, ObjectInfoModel result);

    void onDeleteCompleted(boolean isSuccess, String message);
}
