/*
 * Callback pair for the cable-type fetch: one call brings either the list on success or a message
 * text on error.
 */
package v2.rad.inf.mobimap.import_acceptance_cable.listener;

import java.util.List;
import v2.rad.inf.mobimap.import_acceptance_cable.model.AcceptanceCableTypeModel;

/**
 * The cable types (materials) to choose from.
 */
public interface OnGetListCabMaterialListener {
    void onGetListCabMaterialSuccess(List<AcceptanceCableTypeModel> list);

    void onGetListCabMaterialError(String msgError);
}
