/*
 * Draws a bottom-sheet grab bar: a 40×4dp rounded pill tinted from the given palette's tertiary
 * text color.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun SheetDragHandle(colors: ImageSettingsColors) {
    // The 12dp top padding sets the bar's gap from the sheet's top edge.
    Column(
        modifier = Modifier.padding(top = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clip comes before background so the fill is rounded. A 2dp radius on a 4dp-high bar
        // makes both ends fully round, and alpha 0.4 keeps the bar faint.
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(colors.textTertiary.copy(alpha = 0.4f))
        )
    }
}
