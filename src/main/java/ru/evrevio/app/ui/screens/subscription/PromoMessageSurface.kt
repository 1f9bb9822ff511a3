/*
 * Shows a promo success message in a rounded 8 dp box around PromoMessageText, with an 8 dp gap
 * above it. As an AnimatedVisibilityScope extension, it can only be called inside
 * AnimatedVisibility content.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.theme.AppColors

@Composable
internal fun AnimatedVisibilityScope.PromoMessageSurface(text: String?) {
    // The spacer sits outside the Surface, so the gap above the box is not tinted.
    Spacer(Modifier.height(8.dp))
    // The success colour at 20% alpha behind the full-strength success text.
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = AppColors.success.copy(alpha = 0.2f),
    ) {
        PromoMessageText(text)
    }
}
