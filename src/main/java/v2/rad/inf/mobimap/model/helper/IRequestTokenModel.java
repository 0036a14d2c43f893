/*
 * Callbacks for a token request: the token on success, otherwise a message.
 */
package v2.rad.inf.mobimap.model.helper;

public interface IRequestTokenModel {
    void requestTokenSuccess(String token);
    void requestTokenError(String message);
}
