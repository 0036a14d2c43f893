/*
 * Callback for when the application's session is lost.
 */
package v2.rad.inf.mobimap;

public interface OnApplicationLostSessionListener {

    void onLostSession();
}
