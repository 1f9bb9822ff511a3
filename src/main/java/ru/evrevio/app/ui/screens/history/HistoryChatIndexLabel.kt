/*
 * Renders an index as a small, bold, white label such as "#3" for index 3, centred inside a Box
 * that sizes itself to the text.
 */
package ru.evrevio.app.ui.screens.history

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun HistoryChatIndexLabel(index: Int) {
    Box(contentAlignment = Alignment.Center) {
        // The colour is always white, so the caller must supply a darker backdrop for it to be
        // readable; the explicit 8.sp takes precedence over the labelSmall font size.
        Text(
            text = "#$index",
            color = Color.White,
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
