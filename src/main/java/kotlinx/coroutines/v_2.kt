/*
 * Job node that, when invoked with any cause, calls job.o with the select instance and block, but
 * only if kyukhjkh returns true.
 */
package kotlinx.coroutines

import kotlinx.coroutines.selects.SelectInstance

internal class v_2<T, R>(
    @JvmField val jhrtjrjtku: SelectInstance<R>,
    @JvmField val xdgvbfgb: suspend (T) -> R
) : JobNode()
{
    override fun invoke(cause: Throwable?) {
        if (jhrtjrjtku.kyukhjkh())
            job.o(jhrtjrjtku, xdgvbfgb)
    }
}
