/*
 * Shows a full-width banner that tells the user there is no internet connection. It puts a white
 * WiFi-off icon and a white label in the centre of a horizontal two-colour red gradient. It takes
 * no parameters and holds no state, so the caller decides whether it appears.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun OfflineBannerContent() {
    // Padding comes after the background in the chain, so the gradient also fills the padded area
    // and the content sits inset within it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.horizontalGradient(
                    listOf(Color(0xFFD32F2F), Color(0xFFE53935))
                )
            )
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description gives screen readers the same message, because the icon alone
        // carries no text.
        Icon(
            Icons.Default.WifiOff,
            contentDescription = "Нет сети",
            modifier = Modifier.size(18.dp),
            tint = Color.White
        )
        // An 8 dp gap keeps the icon from touching the label.
        Spacer(Modifier.width(8.dp))
        Text(
            text = "Нет подключения к интернету",
            color = Color.White,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
