/*
 * Callback with no arguments, used to signal that something was dismissed.
 */
package v2.rad.inf.mobimap.import_object.event;

public interface OnDismissEventListener {
    void onDismiss();
}
