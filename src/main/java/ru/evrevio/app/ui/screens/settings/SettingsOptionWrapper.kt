/*
 * Chooses which selection dialog to show from an integer kind and forwards the current key and
 * both callbacks unchanged.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.runtime.Composable

@Composable
internal fun SettingsOptionWrapper(kind: Int, text: String, onSelect: (String) -> Unit, onClick: () -> Unit) {
    // Only 0 opens the language dialog; every other value opens the style dialog, and onClick acts
    // as onDismiss.
    when (kind) {
        0 -> LanguageSelectionDialog(
            currentKey = text,
            onSelect = onSelect,
            onDismiss = onClick
        )
        else -> StyleSelectionDialog(
            currentKey = text,
            onSelect = onSelect,
            onDismiss = onClick
        )
    }
}
