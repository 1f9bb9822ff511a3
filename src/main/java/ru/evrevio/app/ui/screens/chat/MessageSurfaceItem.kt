/*
 * Centres a rounded, bordered surface in a full-width row and draws PrimaryButtonContent inside it
 * with the same style. The surface's fill and border colours come from the given EvreVioColors, so
 * the caller controls its look.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

@Composable
fun LazyItemScope.MessageSurfaceItem(style: EvreVioColors) {
    // The outer Box takes the full width only so the surface can sit centred horizontally.
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Surface(
            shape = RoundedCornerShape(20.dp),
            color = style.glassBg,
            border = BorderStroke(1.dp, style.glassBorder)
        ) {
            PrimaryButtonContent(style)
        }
    }
}
