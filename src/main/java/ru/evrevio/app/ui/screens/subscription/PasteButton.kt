/*
 * An icon button that replaces the promo-code field's state with the clipboard text when tapped.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import app.settings.theme.EvreVioColors

@Composable
internal fun PasteButton(
    clipboardManager: ClipboardManager,
    promoCodeState: MutableState<String>,
    palette: EvreVioColors,
) {
    // If the clipboard holds no text, the field is left unchanged. Otherwise its whole value is
    // replaced, not appended to.
    IconButton(
        onClick = {
            @Suppress("DEPRECATION")
            clipboardManager.getText()?.text?.let { promoCodeState.value = it }
        },
    ) { PasteIcon(palette) }
}
