/*
 * Callback contract for uploading confirmation info: a start notice, success and error methods
 * that carry result text, and a completion notice.
 */
package v2.rad.inf.mobimap.import_supplies.callback;

import v2.rad.inf.mobimap.view.IBaseViewListener;

public interface OnUploadConfirmInfoListener extends IBaseViewListener {

    void onStartUploadConfirmInfo();

    void onUploadConfirmInfoSuccess(String result);

    void onUploadConfirmInfoError(String result);

    void onUploadConfirmInfoComplete();
}
