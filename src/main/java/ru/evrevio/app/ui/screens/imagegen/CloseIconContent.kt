/*
 * Draws a white 24 dp close icon with a fixed Russian content description for accessibility.
 * Because the object itself is the composable lambda, the same instance can be passed to any () ->
 * Unit composable slot.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object CloseIconContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
                Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Закрыть",
            modifier = Modifier.size(24.dp),
            tint = Color.White,
        )
    }
}
