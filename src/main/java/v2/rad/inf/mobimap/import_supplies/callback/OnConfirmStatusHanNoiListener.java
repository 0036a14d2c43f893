/*
 * Callback contract for a status-confirmation request: success and failure each carry result text,
 * and a separate completion method takes no payload.
 */
package v2.rad.inf.mobimap.import_supplies.callback;

import v2.rad.inf.mobimap.view.IBaseViewListener;

public interface OnConfirmStatusHanNoiListener extends IBaseViewListener {
    void onConfirmStatusSuccess(String result);

    void onConfirmStatusFailed(String result);

    void onConfirmStatusComplete();
}
