/*
 * Lays out one image-resolution choice as a centred column: symbol, label, then pixel dimensions.
 * The selected flag only changes the label's color and weight. The caller decides selection and
 * supplies the palette.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SizeOptionContent(
    option: ImageResolution,
    selected: Boolean,
    colors: ImageSettingsColors
) {
    Column(
        modifier = Modifier.padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The symbol has a 20sp size and no explicit style, so other text attributes come from the
        // default text style.
        Text(text = option.symbol, fontSize = 20.sp)
        Spacer(modifier = Modifier.height(4.dp))
        // A selected label is bold in the app-wide accent color. An unselected one is medium
        // weight in the palette's primary text color.
        Text(
            text = option.label,
            color = if (selected) AppColors.accent else colors.textPrimary,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            style = MaterialTheme.typography.labelMedium
        )
        // Dimensions print as width×height, so width 1024 and height 768 show as "1024×768".
        Text(
            text = "${option.width}×${option.height}",
            color = colors.textSecondary,
            fontSize = 10.sp,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
