/*
 * Draws a small, bold, white badge label with padding around the text. It sets no background or
 * shape itself, so the white text shows only against whatever surface it is placed on.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * "НОВОЕ" badge label.
 */
@Composable
internal fun NewBadgeLabel() {
    // The explicit fontSize of 8.sp overrides the size from labelSmall, while the style's other
    // attributes still apply.
    Text(
        text = "НОВОЕ",
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        style = MaterialTheme.typography.labelSmall,
        color = Color.White,
        fontSize = 8.sp,
        fontWeight = FontWeight.Bold
    )
}
