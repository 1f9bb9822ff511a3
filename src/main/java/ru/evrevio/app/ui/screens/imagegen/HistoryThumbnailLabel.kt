/*
 * Shows an item's timestamp as a small white caption for its thumbnail in the history grid, with
 * tight padding.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Подпись миниатюры элемента истории в гриде */
@Composable
fun HistoryThumbnailLabel(item: ImageHistoryItem) {
    Text(
        text = item.timestamp,
        modifier = Modifier
            .padding(horizontal = 6.dp, vertical = 2.dp),
        style = MaterialTheme.typography.labelSmall,
        fontSize = 9.sp,
        color = Color.White
    )
}
