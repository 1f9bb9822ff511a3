/*
 * Renders the content of a delete button as a small white close icon, and the object can be called
 * like a composable function through its invoke operator.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Small white close icon used as delete button content
 */
object DeleteIconContent {
    @Composable
    operator fun invoke() {
        // Padding is applied before size, so the 14 dp glyph sits inside 4 dp on each side and the
        // icon takes 22 dp overall.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Удалить",
            modifier = Modifier
                .padding(4.dp)
                .size(14.dp),
            tint = Color.White
        )
    }
}
