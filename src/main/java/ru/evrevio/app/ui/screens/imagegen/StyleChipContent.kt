/*
 * Draws one style chip: its emoji and label side by side on a rounded, faintly tinted gradient.
 * The chip supplies both gradient colours, the emoji and the label text, while the theme colours
 * only supply the label colour.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.theme.EvreVioColors

class StyleChipContent(
    val `$chip`: StyleItem,
    val `$tint`: EvreVioColors,
) {
    @Composable
    fun Content() {
        // The gradient fades from color1 at 15% opacity to color2 at 8%, so the chip stays pale.
        // The shape rounds the gradient to 14dp corners. Padding comes after background in the
        // chain, so the tinted area covers the padding too.
        Box(
      modifier = Modifier
        .background(
          brush = Brush.linearGradient(
            colors = listOf(
              `$chip`.color1.copy(alpha = 0.15f),
              `$chip`.color2.copy(alpha = 0.08f),
            ),
          ),
          shape = RoundedCornerShape(14.dp),
        )
        .padding(horizontal = 14.dp, vertical = 10.dp),
    ) {
        Row(
          horizontalArrangement = Arrangement.spacedBy(6.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
                        // The emoji is 14sp, a little larger than the 12sp label.
                        Text(text = `$chip`.emoji, fontSize = 14.sp,)
                        // The explicit color, fontSize and fontWeight override those fields of the
                        // labelMedium style.
                        Text(
                text = `$chip`.label,

                color = `$tint`.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelMedium,
              )
            }
      }
    }
}
