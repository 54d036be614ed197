/*
 * Starts suspend lambdas right away on the calling thread, with no dispatch. There are two
 * patterns. In the first, the result is delivered to a completion wrapped by CompletionWrapper: a
 * value returned at once or an exception thrown at once is passed on here, and a suspension is
 * left for the lambda to finish later. Some of these variants also install the completion
 * context's thread-context elements for that first step. In the second pattern, the outcome is
 * handed back to the caller through a ScopeCoroutine's completion state, so the caller either gets
 * a value or gets COROUTINE_SUSPENDED.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import support.CompletionWrapper

/**
 * The lambda is started with safeCompletion as its own completion, so a lambda that suspends later
 * resumes the wrapper, not the raw completion.
 */
internal fun <T> (suspend () -> T).startCoroutineWithContext(completion: Continuation<T>) {
    val safeCompletion = CompletionWrapper.wrap(completion)

    val result = kotlin.runCatching {
        val context = completion.context
        // The returned oldValue is what restoreThreadContext needs to put back the thread's
        // previous values.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(safeCompletion)
        } finally {
            // Done in finally so the thread's earlier values come back whether the lambda returns,
            // suspends or throws.
            restoreThreadContext(context, oldValue)
        }
    }.getOrElse {
        // 结束协程
        safeCompletion.resumeWith(Result.failure(it))
        // Leaves the function, so the success branch below cannot resume the completion a second
        // time.
        return
    }

    // Any value other than COROUTINE_SUSPENDED is the finished result: a lambda that returns 42
    // without suspending resumes the completion with success(42) here.
    if (result !== COROUTINE_SUSPENDED) {
        // 结束协程
        safeCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Instead of resuming a completion, returns the outcome: COROUTINE_SUSPENDED while the lambda or
 * block's children are still running, otherwise the unboxed final state. A failure is thrown as
 * its cause.
 */
internal fun <T, R> (suspend (R) -> T).startUndispatchedOrReturn(
    receiver: R,
    block: ScopeCoroutine<T>
): Any? {
    val result = try {
        startCoroutineUninterceptedOrReturn(receiver, block)
    } catch (e: Throwable) {
        // A synchronous throw is turned into a completed-exceptionally state, so block records it
        // the same way it records a normal result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = block.makeCompletingOnce(result)
    // COMPLETING_WAITING_CHILDREN means block finishes only after its children do, so the caller
    // must treat it as suspended.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return unboxState(state)
}

/**
 * Same delivery as startCoroutineWithContext, but the thread context is left untouched while the
 * first step runs.
 */
public fun <T> (suspend () -> T).startCoroutineDirect(completion: Continuation<T>) {
    val safeCompletion = CompletionWrapper.wrap(completion)
    val result = kotlin.runCatching {
        startCoroutineUninterceptedOrReturn(safeCompletion)
    }.getOrElse {
        // 结束协程
        safeCompletion.resumeWith(Result.failure(it))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        // 结束协程
        safeCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Like startUndispatchedOrReturn, except that a timeout cancellation raised by block itself is not
 * rethrown; the lambda's own outcome is used instead.
 */
fun <T, R> (suspend (R) -> T).startUndispatchedOrReturnIgnoreTimeout(
    receiver: R,
    block: ScopeCoroutine<T>
): Any? {

    val result = try {
        startCoroutineUninterceptedOrReturn(receiver, block)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = block.makeCompletingOnce(result)
    return when {
        state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        state is CompletedExceptionally -> {
            val exception = state.cause
            // 仅忽略由本协程自身触发的超时
            if (exception is TimeoutCancellationException && exception.coroutine === block) {
                // result still holds the lambda's own outcome. If the lambda returned 5 before
                // block's timeout fired, 5 is returned as is, without unboxState.
                if (result is CompletedExceptionally)
                    throw result.cause
                else result
            } else {
                throw exception
            }
        }
        else -> unboxState(state)
    }
}

/**
 * Receiver version of startCoroutineWithContext, with the same thread-context handling and
 * delivery.
 */
internal fun <R, T> (suspend (R) -> T).startCoroutineWithReceiverAndContext(
    receiver: R,
    completion: Continuation<T>
) {
    val safeCompletion = CompletionWrapper.wrap(completion)

    val result = kotlin.runCatching {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, safeCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }.getOrElse {
        // 结束协程
        safeCompletion.resumeWith(Result.failure(it))
        return
    }

    if (result !== COROUTINE_SUSPENDED) {
        // 结束协程
        safeCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Receiver version of startCoroutineDirect, with no thread-context change.
 */
internal fun <R, T> (suspend (R) -> T).startCoroutineWithReceiverDirect(
    receiver: R,
    completion: Continuation<T>
) {
    val safeCompletion = CompletionWrapper.wrap(completion)

    val result = kotlin.runCatching {
        startCoroutineUninterceptedOrReturn(receiver, safeCompletion)
    }.getOrElse {
        // 结束协程
        safeCompletion.resumeWith(Result.failure(it))
        return
    }

    if (result !== COROUTINE_SUSPENDED) {
        // 结束协程
        safeCompletion.resumeWith(Result.success(result as T))
    }
}
