package v2.rad.inf.mobimap.import_acceptance_cable.listener;

import v2.rad.inf.mobimap.import_acceptance_cable.model.AcceptanceCableModel;

/**
 * The saved acceptance data of one cable (TT).
 */
public interface OnGetInfoTTListener {
    void getInfoTdSuccess(AcceptanceCableModel info);

    void getInfoTDError(String msg);
}
