/*
 * Contract for loading one project object's detail and a list of project objects.
 */
package v2.rad.inf.mobimap.import_object.presenter;

public interface ProjectObjectHistoryPresenter {
    void getProjectObjectDetailInfo(String projectObjectId);
    void getProjectObjectsByProjectId(String objectId);
}
