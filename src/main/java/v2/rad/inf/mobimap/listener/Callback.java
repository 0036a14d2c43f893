/*
 * Reports an outcome: a success value of type T, or an error of type E.
 */
package v2.rad.inf.mobimap.listener;

public interface Callback<T, E> {
    void onSuccess(T s);
    void onFailed(E error);
}
