/*
 * Pairs a dialog button's nullable label with its click action.
 */
package app.navigation

import android.content.DialogInterface

data class DiscipleDialogButton(
        val text: String?,
        val callback: (DialogInterface) -> Unit
)
