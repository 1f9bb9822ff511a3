/*
 * Draws the main bottom bar as one row of three evenly spaced children: the Home tab, the new-chat
 * tile and the Chats tab. A tab counts as selected when the passed route equals its Destination
 * route, so a route matching neither leaves both unselected. Tapping a tab only reports that tab's
 * route, and the caller does the navigation. The Russian labels serve both as visible text and as
 * content descriptions.
 */
package app.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.settings.theme.AppColors
import app.settings.theme.ThemeSettings.LocalThemePalette

/**
 * The main screen's bottom bar: the Home and Chats tabs around the new-chat tile. [route] is the
 * current tab's route, [onNavigate] gets the route of the tab tapped, [onClick] is the tile's.
 */
@Composable
fun telegramBottomBar(route: String, onNavigate: (String) -> Unit, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The palette comes from the composition local, so the bar recolours with whatever theme
    // provides it.
    val colors = LocalThemePalette.current
    // The background is applied before navigationBarsPadding, so the surface colour extends under
    // the system navigation bar while the items sit above it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.surface)
            .navigationBarsPadding()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping Home reports its route even when it is already selected, and the callback
        // decides what that does.
        telegramNavItem(Icons.Default.Home, "Главная", route == Destination.HOME.route) { onNavigate(Destination.HOME.route) }
        // The clip comes before clickable, so the press ripple stays inside the 16 dp rounded 48
        // dp square.
        Box(modifier = Modifier.size(48.dp).clip(RoundedCornerShape(16.dp)).clickable(onClick = onClick)) {
            NewChatIconContent()
        }
        // Chats is the third child, so the tile stays centred between the two tabs.
        telegramNavItem(Icons.Default.ChatBubble, "Чаты", route == Destination.CHATS.route) { onNavigate(Destination.CHATS.route) }
    }
}

/** One tab of [telegramBottomBar]: icon over label, in the accent colour while [selected]. */
@Composable
fun telegramNavItem(icon: ImageVector, label: String, selected: Boolean, onClick: () -> Unit) {
    // The selected tint is fixed blue in both themes, while the unselected tint follows the
    // palette's tertiary text colour.
    val tint = if (selected) AppColors.Blue else LocalThemePalette.current.textTertiary
    // The order clip, then clickable, then padding makes the touch area and ripple include the 16
    // by 4 dp padding, with 12 dp rounded corners.
    Column(
        modifier = Modifier.clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label is also the icon's content description, so a screen reader speaks the same
        // word.
        Icon(icon, contentDescription = label, tint = tint, modifier = Modifier.size(24.dp))
        Text(label, color = tint, style = MaterialTheme.typography.labelSmall)
    }
}
