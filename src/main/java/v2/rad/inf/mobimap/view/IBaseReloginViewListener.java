/*
 * Single-method callback contract that delivers a re-login message string to a view.
 */
package v2.rad.inf.mobimap.view;

public interface IBaseReloginViewListener {
    void onReLogin(String message);
}
