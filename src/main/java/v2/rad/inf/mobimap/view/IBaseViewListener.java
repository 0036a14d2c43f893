/*
 * Base callbacks: a no-argument preparation hook plus a re-login hook carrying a message.
 */
package v2.rad.inf.mobimap.view;

public interface IBaseViewListener {
    void onPrepare();

    void onReLogin(String message);
}
