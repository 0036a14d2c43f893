/*
 * Callbacks for an IMEI check: activated, not activated with a SimIMEI, failed, or complete.
 */
package v2.rad.inf.mobimap.import_login.view;

import v2.rad.inf.mobimap.model.SimIMEI;

public interface OnCheckIMEICallback {
    void onIMEIHasBeenActivited();
    void onIMEIHasNotActivited(SimIMEI simIMEI);
    void onCheckIMEIFailed(String error);
    void onCheckIMEIComplete();
}
