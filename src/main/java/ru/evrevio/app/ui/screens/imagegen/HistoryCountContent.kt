/*
 * Shows how many entries a list holds as a bold, accent-coloured small label. Only size is read,
 * so the element type never matters and an empty list shows 0.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.AppColors

/**
 * History item count badge.
 */
@Composable
private fun HistoryCount(items: List<*>) {
    Text(
        text = "${items.size}",
        style = MaterialTheme.typography.labelSmall,
        color = AppColors.accent,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 2.dp)
    )
}
