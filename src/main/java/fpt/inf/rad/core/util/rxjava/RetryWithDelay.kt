/*
 * Turns upstream errors into retry signals for retryWhen: each error within the limit gets a timer
 * that fires after the delay, and the next error is passed on, ending the chain. The count lives
 * in the instance and is never reset.
 */
package fpt.inf.rad.core.util.rxjava

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class RetryWithDelay(
    private val maxRetries: Int,
    private val retryDelayMillis: Long
) : Function<Observable<out Throwable>, Observable<*>> {

    private var retryCount: Int = 1
    private var onRetry: ((throwable: Throwable, retryNum: Int, isLastRetry: Boolean) -> Unit)? = null

    constructor(
        maxRetries: Int, retryDelayMillis: Long, onRetry: (throwable: Throwable, retryNum: Int, isLastRetry: Boolean) -> Unit
    ) : this(maxRetries, retryDelayMillis) {
        this.onRetry = onRetry
    }

    override fun apply(attempts: Observable<out Throwable>): Observable<*> {
        return attempts.flatMap { throwable ->
            if (retryCount <= maxRetries) {
                // With maxRetries 3, the callback sees retryNum 1, 2, 3, isLastRetry is true only
                // at 3, and a fourth error is re-emitted.
                onRetry?.invoke(throwable, retryCount, retryCount == maxRetries)
                retryCount++
                Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Long>(throwable)
            }
        }
    }

}
