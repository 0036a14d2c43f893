/*
 * Callbacks for loading one pole's history detail, reporting either the detail model or a failure
 * message.
 */
package v2.rad.inf.mobimap.import_epole.view.callback;

import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV3Model;

public interface ElectricPoleHistoryActivityView extends CallbackView {
    void loadDetailElectricPoleSuccess(ElectricPoleDetailV3Model model);

    void loadDetailElectricPoleFailed(String message);
}
