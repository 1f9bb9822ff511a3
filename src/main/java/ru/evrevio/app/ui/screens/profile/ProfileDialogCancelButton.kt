/*
 * Renders a dialog text button that closes its dialog by setting the shared boolean state to
 * false, with the index choosing which DialogButtonContent variant supplies the label.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.settings.theme.EvreVioColors
import app.ui.navigation.DialogButtonContent

@Composable
internal fun ProfileDialogCancelButton(
    index: Int,
    colors: EvreVioColors,
    state: MutableState<Boolean>
) {
    // Index 0 passes 4 to DialogButtonContent, and every other index, including negative ones,
    // passes 5.
    when (index) {
        0 -> {
            // Closes the dialog shown by this state
            val onClick = remember { { state.value = false } }
            androidx.compose.material3.TextButton(
                onClick = onClick,
                content = { with(DialogButtonContent(colors, 4)) { RowButtonContent() } }
            )
        }
        else -> {
            val onClick = remember { { state.value = false } }
            androidx.compose.material3.TextButton(
                onClick = onClick,
                content = { with(DialogButtonContent(colors, 5)) { RowButtonContent() } }
            )
        }
    }
}
