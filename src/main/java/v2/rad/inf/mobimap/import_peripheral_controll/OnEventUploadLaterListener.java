/*
 * Hands an item and a related object to upload later, with a Callback.
 */
package v2.rad.inf.mobimap.import_peripheral_controll;

import v2.rad.inf.mobimap.listener.Callback;

public interface OnEventUploadLaterListener<T, O> {
    void onEventStartUpload(T o, O object, Callback clb);
}
