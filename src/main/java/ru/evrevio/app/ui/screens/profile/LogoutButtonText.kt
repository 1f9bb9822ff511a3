/*
 * Supplies the bold "Выйти" label as a RowScope extension, so callers need a row scope such as a
 * Button's content lambda.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Текст кнопки "Выйти".
 */
object LogoutButtonText {
    @Composable
    operator fun RowScope.invoke() {
        Text("Выйти", fontWeight = FontWeight.Bold)
    }
}
