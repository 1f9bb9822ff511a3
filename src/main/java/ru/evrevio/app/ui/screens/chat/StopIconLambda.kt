/*
 * Draws the stop button's face: a box filled with a two-color diagonal gradient, with a white stop
 * icon centered in it.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object StopIconLambda {
    @Composable
    operator fun invoke() {
        // fillMaxSize stretches the gradient over whatever bounds the caller's container gives, so
        // the button's size comes from the caller.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.linearGradient(
                        listOf(
                            Color(0xFFEF5350),
                            Color(0xFFFF7043)
                        )
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            // The icon stays 24 dp whatever the box size, and its Russian content description is
            // what accessibility services announce.
            Icon(
                Icons.Default.Stop,
                contentDescription = "Остановить",
                modifier = Modifier.size(24.dp),
                tint = Color.White
            )
        }
    }
}
