/*
 * A shared no-argument callback whose invoke does nothing at all.
 */
package app.lorletor.alsavik.mvvm.repository

internal object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
