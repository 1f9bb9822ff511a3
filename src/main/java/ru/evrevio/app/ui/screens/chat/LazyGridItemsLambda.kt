/*
 * Adds one clickable Text cell per list element to a lazy grid. Each cell is labelled with
 * toString() and passes its element to onItemClick.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier

fun <T> LazyGridScope.gridItems(items: List<T>, onItemClick: (T) -> Unit) {
    items(items) { item ->
        Text(
            text = item.toString(),
            modifier = Modifier.clickable { onItemClick(item) }
        )
    }
}
