package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

@Composable
fun LazyItemScope.TierCardItem(
    gradient: List<Color>,
    palette: EvreVioColors,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
) {
    // onClick handles a tap anywhere on the card; the body is always TierCardContent.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(16.dp),
    ) { TierCardContent(gradient, title, subtitle, palette) }
    // The card is followed by a fixed 16 dp gap.
    Spacer(Modifier.height(16.dp))
}
