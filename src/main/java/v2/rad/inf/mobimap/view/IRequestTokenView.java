/*
 * Callbacks for a token request: progress toggle, then the access token string on success or an
 * error text.
 */
package v2.rad.inf.mobimap.view;

public interface IRequestTokenView {
    void requestTokenShowProgress(boolean isShow);

    void requestTokenSuccess(String access_token);

    void requestTokenError(String error);
}
