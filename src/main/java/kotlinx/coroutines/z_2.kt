/*
 * Coroutine context element interface over a state type S, where htyjtyjtyik receives a context
 * together with an earlier S.
 */
package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

public interface z_2<S> : CoroutineContext.Element {
    public fun s(context: CoroutineContext): S

    public fun htyjtyjtyik(context: CoroutineContext, oldState: S)
}
