package ru.evrevio.app.ui.screens.subscription

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The receiver restricts calls to AnimatedVisibility content. The spacer adds an 8dp gap before
 * the surface.
 */
@Composable
internal fun AnimatedVisibilityScope.PromoMessageSurface(text: String?) {
    Spacer(Modifier.height(8.dp))
    // An alpha of 0x33 is 51 of 255, about 20% opacity.
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = Color(0x334CAF50),
    ) {
        PromoMessageText(text)
    }
}
