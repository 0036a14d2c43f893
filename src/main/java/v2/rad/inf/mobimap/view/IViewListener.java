/*
 * Parent interface that ten of these view contracts inherit, adding only a re-login callback with
 * a message.
 */
package v2.rad.inf.mobimap.view;

public interface IViewListener {

    void onReLogin(String error);

}
