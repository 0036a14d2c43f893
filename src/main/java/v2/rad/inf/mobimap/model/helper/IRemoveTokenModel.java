/*
 * Callbacks telling the caller whether removing the push token succeeded or failed.
 */
package v2.rad.inf.mobimap.model.helper;

public interface IRemoveTokenModel {
    void removeTokenSuccess();
    void removeTokenError();
}
