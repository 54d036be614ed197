/*
 * Starts suspend lambdas, or resumes an existing continuation, through the completion's
 * interceptor, using cancellable resumption. If creating or dispatching throws, the completion is
 * resumed with that failure and the exception is then rethrown.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * The completion is failed first and the exception rethrown after, so both the coroutine and the
 * direct caller see it.
 */
internal fun resumeWithException(completion: Continuation<*>, exception: Throwable) {
    completion.resumeWith(Result.failure(exception))
    throw exception
}

internal fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) =
    try {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }

/**
 * Resumes this already created continuation with Unit; a failure is reported to the separate
 * completion passed in.
 */
internal fun Continuation<Unit>.resumeUnitCancellable(completion: Continuation<*>) =
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }

internal fun <R, T> (suspend (R) -> T).startCoroutineCancellableWithReceiver(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) =
    try {
        // onCancellation is handed on unchanged to resumeCancellableWith.
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)

    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
