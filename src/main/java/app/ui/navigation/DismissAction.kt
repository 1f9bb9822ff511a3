package app.ui.navigation

import androidx.compose.runtime.MutableState

/**
 * Closes the dialog and runs [onConfirm]; mode 3 runs the action before closing.
 */
class DismissAction(
    private val mode: Int,
    private val onConfirm: () -> Unit,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Any mode other than 3, including the 0 used by MainScreenContent, hides the dialog
        // before onConfirm runs.
        when (mode) {
            3 -> {
                // DismissConfirm
                onConfirm()
                showDialog.value = false
            }
            else -> {
                // DismissDialog
                showDialog.value = false
                onConfirm()
            }
        }
    }
}
