/*
 * Subclass of e_2 whose gedyiio78 returns false for every cause.
 */
package kotlinx.coroutines

internal class x_2(childJob: c_2) : e_2(childJob) {
    override fun gedyiio78(cause: Throwable): Boolean = false
}
