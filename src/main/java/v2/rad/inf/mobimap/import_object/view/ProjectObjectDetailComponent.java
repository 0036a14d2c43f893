/*
 * Callback contract through which a detail screen receives lookup results: each completion call
 * passes a success flag, a message and the fetched options or project items.
 */
package v2.rad.inf.mobimap.import_object.view;

import java.util.List;

import v2.rad.inf.mobimap.import_object.model.ProjectItemModel;
import v2.rad.inf.mobimap.import_object.model.ProjectObjectSimpleOptionItemModel;

public interface ProjectObjectDetailComponent {
    void onProcessing();

    void onGetPortValueCompleted(boolean isSuccess, String message, List<ProjectObjectSimpleOptionItemModel> optionSimpleModels);

    /**
     * These default bodies do nothing, so an implementer must supply only onProcessing and the
     * port-value callback and can override just the other lookups it uses.
     */
    default void onGetProjectObjectsCompleted(boolean isSuccess, String message, List<ProjectItemModel> models) {
    }

    default void onGetWardsCompleted(boolean isSuccess, String message, List<ProjectObjectSimpleOptionItemModel> optionSimpleModels) {
    }

    default void onGetDistrictCompleted(boolean isSuccess, String message, List<ProjectObjectSimpleOptionItemModel> optionSimpleModels) {
    }

    default void onGetBranchCompleted(boolean isSuccess, String message, List<ProjectObjectSimpleOptionItemModel> optionSimpleModels) {
    }

}
