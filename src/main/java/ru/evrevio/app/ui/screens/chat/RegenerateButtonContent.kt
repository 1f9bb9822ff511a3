/*
 * Draws the label inside the regenerate button. It shows a refresh icon in the app accent color
 * next to a short text in the palette's secondary text color.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors

/**
 * The class holds only the palette, so the text color follows whatever theme colors the caller
 * passes; the icon tint comes from AppColors instead.
 */
internal class RegenerateButtonContent(
    val palette: EvreVioColors
) {
    @Composable
    operator fun invoke() {
        // This padding sets the button's inner spacing, and spacedBy puts 6 dp between the icon
        // and the text.
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = "Обновить",
                modifier = Modifier.size(16.dp),
                tint = AppColors.accent
            )
            Text(
                text = "Ответить заново",
                color = palette.textSecondary,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
