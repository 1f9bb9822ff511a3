/*
 * Draws the image generation screen's top bar as one row: a back button, a round gradient logo, a
 * title block naming the current model, a resolution picker and a settings button. It keeps no
 * state, and both taps go to the handlers the caller passes in.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import theme.ImageSettingsColors

@Composable
internal fun ImageGenHeader(
    onBackClick: () -> Unit,
    onMenuClick: () -> Unit,
    theme: ImageSettingsColors,
    modelName: String,
) {
    // Children are centred vertically, so the 40 dp logo, the 36 dp settings button and the
    // two-line title share one axis.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBackClick) {
            BackIconContent(colors = theme)
        }

        // Logo
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(
                    Brush.linearGradient(
                        listOf(Color(0xFFFF6B9D), AppColors.accentStart, AppColors.accentEnd)
                    )
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text("\uD83C\uDF4C", fontSize = 20.sp)
        }

        Spacer(modifier = Modifier.width(10.dp))

        // Title
        Column(modifier = Modifier.weight(1f)) {
            // The enclosing column has weight 1f, so it takes all the width the fixed-size items
            // leave and pushes the picker and settings button to the end.
            Text(
                text = "Nano Banano Pro",
                color = theme.textPrimary,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium,
            )
            // With an empty modelName, the fixed label and separator still show.
            Text(
                text = "AI генерация • $modelName",
                color = AppColors.textSecondary,
                fontSize = 11.sp,
                style = MaterialTheme.typography.labelSmall,
            )
        }

        // The transparent Surface adds only a 10 dp rounded shape around the picker, with no fill.
        Surface(
            shape = RoundedCornerShape(10.dp),
            color = Color.Transparent,
        ) {
            ImageGenComposables.resolutionPickerContent()
        }

        IconButton(onClick = onMenuClick, modifier = Modifier.size(36.dp)) {
            SettingsIconContent(colors = theme)
        }

        // This 4 dp gap adds to the row's own 4 dp end padding.
        Spacer(modifier = Modifier.width(4.dp))
    }
}
