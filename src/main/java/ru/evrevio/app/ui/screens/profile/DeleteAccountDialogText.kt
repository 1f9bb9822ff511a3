/*
 * Renders the bold title of the account-deletion dialog in the theme's primary text color, which
 * comes from the constructor.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.settings.theme.EvreVioColors

/**
 * Текст заголовка диалога удаления.
 */
class DeleteAccountDialogText(private val colors: EvreVioColors) {
    @Composable
    operator fun invoke() {
        Text("Удалить аккаунт?", color = colors.textPrimary, fontWeight = FontWeight.Bold)
    }
}
