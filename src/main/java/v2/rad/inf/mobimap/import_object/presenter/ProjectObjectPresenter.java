/*
 * Contract for loading the option lists of a project-object detail screen: project names, wards,
 * port values by type, districts and branches, plus object kind, detail, nearby and port lookups.
 */
package v2.rad.inf.mobimap.import_object.presenter;

import v2.rad.inf.mobimap.import_object.model.ObjectInputGetNearBy;

public interface ProjectObjectPresenter {
    void getProjectObjectKind();

    void getDetailProjectObject();

    void getProjectObjectName(ObjectInputGetNearBy model, boolean isNewest);

    void getProjectObjectNearBy();

    void getPort();

    void getWards(String districtID);

    void getPortByType(String type);

    void getDistricts(String branchID);

    void getBranches();

}
