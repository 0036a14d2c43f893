/*
 * Starts a deferred upload of a value of type T with a droId string.
 */
package v2.rad.inf.mobimap.listener;

public interface OnStartUploadLaterListener<T> {

    void onStartUploadLater(T t, String droId);
}
