/*
 * Draws the locked card shown while image generation is gated: a gold-to-orange circular lock
 * badge, a bold title and subtitle, then a full-width primary button that calls onClick. When ads
 * are enabled and an Activity is present, it adds an "или" separator and a second button that asks
 * the AdManager to show a rewarded ad. That second button takes both its enabled flag and its
 * label from the adReady State. Changes to adReady therefore recompose the card and make the
 * button tappable once it turns true.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.evrevio.app.data.ads.AdManager
import app.settings.theme.EvreVioColors

/**
 * Holds no state of its own: every callback, the ad manager and the readiness State come from the
 * caller.
 */
@Composable
internal fun PremiumGateWithAdCardContent(
    palette: EvreVioColors,
    onClick: () -> Unit,
    adEnabled: Boolean,
    activity: Activity?,
    adReady: State<Boolean>,
    adManager: AdManager
) {
    // The 24dp padding applies on all sides, and the children stack from the top, centred
    // horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The clip comes before the background, so the gradient fills only the 72dp circle and not
        // a square behind it.
        Box(
            modifier = Modifier
                .size(72.dp)
                .clip(CircleShape)
                .background(
                    Brush.linearGradient(
                        colors = listOf(Color(0xFFFFD700), Color(0xFFFF8C00))
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "🔒", fontSize = 32.sp)
        }
        // The spacers give 16dp below the badge, 4dp between title and subtitle, and 20dp before
        // the button.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "Генерация изображений",
            style = MaterialTheme.typography.titleLarge,
            color = palette.textPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = "Создавайте потрясающие изображения с помощью AI",
            style = MaterialTheme.typography.bodyMedium,
            color = palette.textSecondary,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The transparent container and zero content padding leave the whole 52dp area to
        // saveButtonContent, so whatever that lambda draws is the visible face of the button.
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent
            ),
            contentPadding = PaddingValues(0.dp),
            content = saveButtonContent
        )
        // Both checks are needed because showRewardedAd is given the Activity. With ads off or no
        // Activity, the card shows only the primary button and no separator.
        if (adEnabled && activity != null) {
            // The 12dp spacers above and below the separator keep the two buttons evenly apart.
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = "или",
                style = MaterialTheme.typography.bodySmall,
                color = palette.textTertiary
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Reading adReady.value here subscribes this button to the State. A false value keeps
            // it disabled, and PremiumGateAdLabel gets the same State so its text matches.
            Button(
                onClick = { adManager.showRewardedAd(activity) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                enabled = adReady.value,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                ),
                contentPadding = PaddingValues(0.dp),
                content = { PremiumGateAdLabel(adReady) }
            )
        }
    }
}
