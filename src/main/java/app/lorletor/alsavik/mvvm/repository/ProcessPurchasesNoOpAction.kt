/*
 * A listener that does nothing, passed to the purchase error dialog.
 */
package app.lorletor.alsavik.mvvm.repository

class ProcessPurchasesNoOpAction : () -> Unit {
        override fun invoke() {}
    }
