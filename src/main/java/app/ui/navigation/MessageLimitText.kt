/*
 * Renders the dialog's bold, centered title in the theme's primary text color with titleLarge
 * typography. It stretches to full width so that the centering spans the whole dialog.
 */
package app.ui.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.settings.theme.EvreVioColors

@Composable
fun MessageLimitText(theme: EvreVioColors) {
    Text(
        "Лимит сообщений исчерпан",
        color = theme.textPrimary,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleLarge
    )
}
