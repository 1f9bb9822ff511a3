/*
 * Shows a promo error in a rounded box tinted with the error colour at 15% alpha, with an 8 dp gap
 * above it. It is declared on AnimatedVisibilityScope, so it can only be called inside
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
internal fun AnimatedVisibilityScope.PromoErrorSurface(text: String?) {
    Spacer(Modifier.height(8.dp))
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = AppColors.error.copy(alpha = 0.15f),
    ) { PromoErrorText(text) }
}
