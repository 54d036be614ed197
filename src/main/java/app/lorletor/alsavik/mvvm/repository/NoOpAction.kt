/*
 * A single stateless () -> Unit that does nothing when invoked.
 */
package app.lorletor.alsavik.mvvm.repository

internal object NoOpAction : () -> Unit {
    override fun invoke(
    ) {
    }
}
