package v2.rad.inf.mobimap.import_acceptance_cable.listener;

import java.util.List;
import v2.rad.inf.mobimap.import_acceptance_cable.model.CodeTTModel;

/**
 * Cables (TT) of a plan found by name.
 */
public interface OnSearchTTListener {
    void onSearchTTSuccess(List<CodeTTModel> listItemTT);

    void onSearchTTError(String error);
}
