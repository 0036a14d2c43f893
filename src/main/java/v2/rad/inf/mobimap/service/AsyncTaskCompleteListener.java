/*
 * Generic callback through which a finished background task hands its result back to its caller.
 */
package v2.rad.inf.mobimap.service;

public interface AsyncTaskCompleteListener<T> {
	void onTaskComplete(T result);
}
