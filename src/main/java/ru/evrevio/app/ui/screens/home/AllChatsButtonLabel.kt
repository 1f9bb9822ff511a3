package ru.evrevio.app.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.settings.theme.AppColors

/**
 * Label of the "Все" action shown next to the "Недавние чаты" heading.
 */
@Composable
internal fun RowScope.AllChatsButtonLabel() {
    // The RowScope receiver means this can only be called inside a Row, such as TextButton
    // content.
    Text(
        text = "Все",
        color = AppColors.accent,
        fontWeight = FontWeight.SemiBold
    )
}
