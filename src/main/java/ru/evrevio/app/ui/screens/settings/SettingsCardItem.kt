/*
 * Builds the settings screen's tappable link cards. SettingsCardItem maps an integer kind to a
 * ContextActionLambda code and a row composable. The private Card then wraps that row in a
 * rounded, bordered Surface themed from the palette.
 */
package ru.evrevio.app.ui.screens.settings

import app.ui.lambdas.ContextActionLambda
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

/**
 * Clickable bordered card; [kind] selects the context action run on click and the card content.
 **/
@Composable
fun LazyItemScope.SettingsCardItem(
    palette: EvreVioColors,
    context: Context,
    kind: Int,
) = when (kind) {
    // Each branch passes its own action code to ContextActionLambda, 3 through 6 in branch order,
    // so kind and code must change together.
    0 -> Card(palette, ContextActionLambda(context, 3)) { SettingsComposableLambda.userAgreementRow() }
    1 -> Card(palette, ContextActionLambda(context, 4)) { SettingsComposableLambda.rateAppRow() }
    // Kind 2 renders TelegramChannelItem with the palette; any other kind, including negatives,
    // falls through to the privacy policy card.
    2 -> Card(palette, ContextActionLambda(context, 5)) { TelegramChannelItem(palette) }
    else -> Card(palette, ContextActionLambda(context, 6)) { SettingsComposableLambda.privacyPolicyRow() }
}

@Composable
private fun Card(
    palette: EvreVioColors,
    onClick: () -> Unit,
    children: @Composable () -> Unit,
) {
    // children becomes the Surface content directly, so no padding or layout is added around the
    // row, and a tap anywhere on the card runs onClick.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(16.dp),
        color = palette.glassBg,
        border = BorderStroke(1.dp, palette.glassBorder),
        content = children,
    )
}
