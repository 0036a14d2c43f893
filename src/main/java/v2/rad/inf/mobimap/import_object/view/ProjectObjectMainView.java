/*
 * Callback contract for a main screen, reporting objects near a selected location, info loading,
 * and upload progress and outcome with a success flag and message.
 */
package v2.rad.inf.mobimap.import_object.view;

import v2.rad.inf.mobimap.import_object.model.ObjectNearByRadiusModel;

public interface ProjectObjectMainView {
    void onGetObjectsNearBySelectedLocationComplete(boolean isSuccess, String message, ObjectNearByRadiusModel objects);

    void onLoadInfosProcessing();

    void onUploadInProcess();

    void onUploadCompleted(boolean isSuccess, String message);
}
