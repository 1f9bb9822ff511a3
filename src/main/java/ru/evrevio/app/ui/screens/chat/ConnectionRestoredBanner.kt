/*
 * Draws a one-row banner saying the connection is back: a check mark and a fixed message, centred
 * on a horizontal gradient strip that spans the full width. It is a class implementing a
 * composable lambda type, so callers pass the shared instance where a content lambda is expected.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ConnectionRestoredBanner : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Modifier order matters here: background comes before padding, so the gradient also fills
        // the 16 dp by 10 dp padded area, not only the space behind the text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color(0xFF2E7D32),
                            Color(0xFF43A047)
                        )
                    )
                )
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = "✅",
                fontSize = 14.sp
            )
            // The 8 dp gap separates the icon from the message, and the Row centres both
            // vertically.
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "Соединение восстановлено",
                color = Color.White,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    companion object {
        /**
         * The class has no fields, so one instance serves every caller.
         */
        @JvmField val instance = ConnectionRestoredBanner()
    }
}
