package v2.rad.inf.mobimap.model.helper;

/**
 * Common to the model listeners: the server answered with a lost session (error code 3).
 */
public interface IBaseModelListener {
    void onReLogin(String message);
}
