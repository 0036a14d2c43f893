/*
 * Callbacks for an acceptance checklist host: it receives a CodeTDModel or
 * AcceptanceInfrastructureModel, uploads a locally saved TD model, and is told of upload start,
 * stop, completion or deferral, of a TD info error, and when to show or hide the next button.
 */
package v2.rad.inf.mobimap.listener;

import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceInfrastructureModel;
import v2.rad.inf.mobimap.model.acceptanceModel.CodeTDModel;

public interface OnCheckListAcceptanceActivityListener {
    void sendCreateTDModelToActivity(CodeTDModel codeTDModel);
    void sendUpdateAcceptanceModelToActivity(AcceptanceInfrastructureModel acceptanceInfrastructureModel);
    void uploadTDModelSavedLocal(CodeTDModel tdModel);

    void onUploadCompleted();
    void onUploadLater();
    void onStartUpload();
    void onStopUpload();

    void getInfoTdError();
    void showNextButton();
    void hideNextButton();
}
