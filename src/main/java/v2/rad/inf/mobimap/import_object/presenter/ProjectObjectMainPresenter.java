/*
 * Contract for the main project-object screen: importing a new object, updating one with its
 * images, deleting one and searching objects near a location. Each upload takes a subfolder that
 * is passed on when image files are stored, and delete reports to a separately passed history
 * view.
 */
package v2.rad.inf.mobimap.import_object.presenter;

import fpt.inf.rad.core.model.ImageBase;

import java.util.ArrayList;

import v2.rad.inf.mobimap.import_object.model.ObjectInputGetNearBy;
import v2.rad.inf.mobimap.import_object.view.ProjectObjectHistoryView;
import v2.rad.inf.mobimap.model.ImportObjectRequestModel;
import v2.rad.inf.mobimap.model.UpdateObjectRequestModel;

public interface ProjectObjectMainPresenter {
    void importData(String subFolder, ImportObjectRequestModel importObjectRequestModel);
    void updateData(String subFolder, UpdateObjectRequestModel updateObjectRequestModel, ArrayList<ImageBase> images);
    void deleteProjectObject(String objectId, ProjectObjectHistoryView view);
    void getObjectProjectNearSelectedLocation(ObjectInputGetNearBy input);
}
