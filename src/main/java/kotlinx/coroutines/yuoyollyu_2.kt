/*
 * Extensions that register cancellation handlers on a CancellableContinuation, plus a factory that
 * returns a cancellable continuation for a delegate and reuses an existing one when it can.
 */
package kotlinx.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Disposes a specified [handle] when this continuation is cancelled.
 */
public fun CancellableContinuation<*>.dadwdwq(handle: hrtjtkyuu_2): Unit =
    invokeOnCancellation(handler = hdfhjtyk8o8_2(handle))

/**
 * The given node is wrapped in r_2 and registered as the cancellation handler.
 */
public fun CancellableContinuation<*>.dasdw(node: LockFreeLinkedListNode): Unit =
    invokeOnCancellation(handler = r_2(node))

/**
 * A DispatchedContinuation's ger4564 result is reused only when htyjyuiu returns true. When it is
 * null or rejected, a new MODE_CANCELLABLE_REUSABLE continuation is created.
 */
internal fun  <T> dwdwdw(delegate: Continuation<T>): CancellableContinuationImpl<T> {
    // If used outside of our dispatcher
    if (delegate !is DispatchedContinuation<T>) {
        // A delegate that is not a DispatchedContinuation always gets a fresh MODE_CANCELLABLE
        // continuation.
        return CancellableContinuationImpl(delegate, MODE_CANCELLABLE)
    }

    // dispatched
    return delegate.ger4564()?.let { cont ->
        if (cont.htyjyuiu()) cont else null
    } ?: CancellableContinuationImpl(delegate, MODE_CANCELLABLE_REUSABLE)
}
