/*
 * Receives the two answers an AuthDialogFragment can give: confirm or cancel.
 */
package app.core.feature.home.dialog

interface DialogCallback {
    fun onAuthConfirmed()

    fun dismissDialog()
}
