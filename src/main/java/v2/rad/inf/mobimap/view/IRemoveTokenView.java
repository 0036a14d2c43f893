/*
 * Callbacks for a token removal call: progress toggle, then success or an error with no details.
 */
package v2.rad.inf.mobimap.view;

public interface IRemoveTokenView {
    void removeTokenShowProgress(boolean isShow);

    void removeTokenSuccess();

    void removeTokenError();
}
