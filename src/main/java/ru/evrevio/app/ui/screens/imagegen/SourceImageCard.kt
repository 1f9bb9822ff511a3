/*
 * Shows an attached photo as a row holding a rounded thumbnail, a two-line caption and a close
 * button. The only interaction is the close button, which calls the supplied onRemove callback.
 * The image and colours are fixed at construction, so showing a different photo needs a new
 * instance.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ImageSettingsColors

internal class SourceImageCard(
    private val image: ImageBitmap,
    private val onRemove: () -> Unit,
    private val colors: ImageSettingsColors
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Crop scales the photo to cover the 64 dp square and trims the overflow, so the
            // aspect ratio is kept but edges may be cut off.
            Image(
                bitmap = image,
                contentDescription = "Загруженное фото",
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Weight 1f gives the caption all the width left after the thumbnail, spacer and
            // button, which pushes the close button to the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    "📸 Фото добавлено",
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Bold,
                    color = colors.textPrimary
                )
                // The explicit 10 sp size overrides the labelSmall font size but keeps the rest of
                // that style.
                Text(
                    "AI обрабатывает ваше фото по описанию",
                    style = MaterialTheme.typography.labelSmall,
                    color = colors.textSecondary,
                    fontSize = 10.sp
                )
            }
            // A 32 dp button around an 18 dp icon keeps the remove control compact within the
            // padded row.
            IconButton(
                onClick = onRemove,
                modifier = Modifier.size(32.dp)
            ) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = "Убрать фото",
                    modifier = Modifier.size(18.dp),
                    tint = colors.textSecondary
                )
            }
        }
    }
}
