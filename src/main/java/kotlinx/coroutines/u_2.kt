/*
 * Runnable that resumes the held continuation with Unit through resumeUndispatched on the given
 * dispatcher.
 */
package kotlinx.coroutines

internal class u_2(
    @JvmField val grtrthtr: CoroutineDispatcher,
    @JvmField val afshrtjtj: CancellableContinuation<Unit>
) : Runnable {
    override fun run() {
        with(afshrtjtj) { grtrthtr.resumeUndispatched(Unit) }
    }
}
