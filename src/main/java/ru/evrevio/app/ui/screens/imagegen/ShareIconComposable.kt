/*
 * Renders the share icon at a fixed 24dp in white, with no click handling of its own.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ShareIconComposable() {
    // The content description is what accessibility services announce for this icon.
    Icon(
        imageVector = Icons.Default.Share,
        contentDescription = "Поделиться",
        modifier = Modifier.size(24.dp),
        tint = Color.White
    )
}
