/*
 * Provides content for an `AnimatedVisibility` block: a 12dp gap followed by a full-width linear
 * progress bar with rounded corners. Because no progress value is passed, the Material3 bar runs
 * as an indeterminate animation. The bar's color comes from `AppColors.accent`, while its track
 * uses the `surface3` color of the supplied theme colors.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import theme.AppColors
import app.settings.theme.EvreVioColors

class SaveSectionContent(
    private val colors: EvreVioColors,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(4.dp)),
                color = AppColors.accent,
                trackColor = colors.surface3,
            )
        }
    }
}
