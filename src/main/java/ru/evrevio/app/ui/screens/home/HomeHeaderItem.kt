/*
 * Draws the top header of the home list: a round avatar, a greeting built from the VK name in
 * HomeUiState, and a settings button. Reading the shared State during composition means a change
 * to vkAvatar or vkName recomposes the header. Taps go to the two callbacks given at construction.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Icon
import coil.compose.AsyncImage
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors

/**
 * The callbacks, palette and state are stored once, so the list can call this object as a
 * composable item; every field is a read-only val.
 */
class HomeHeaderItem(
    private val onSettingsClick: () -> Unit,
    private val colors: EvreVioColors,
    private val onAvatarClick: () -> Unit,
    private val uiState: State<HomeUiState>
) {
    /**
     * The content sits between 8dp above and 20dp below. The outer row uses SpaceBetween, which
     * pushes the avatar and greeting to the start and the settings button to the end.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Avatar and greeting on the left, action button on the right
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Avatar with gradient border, clickable
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .background(
                            Brush.linearGradient(
                                listOf(AppColors.gradientStart, AppColors.gradientEnd)
                            )
                        )
                        .clickable(onClick = onAvatarClick)
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(colors.surface),
                    contentAlignment = Alignment.Center
                ) {
                    // The box's gradient shows only as a 2dp ring, because the padding comes after
                    // the outer clip and before the inner surface fill, leaving a 40dp inner
                    // circle. Clickable comes before the padding, so the whole 44dp circle takes
                    // taps.
                    val vkAvatar = uiState.value.vkAvatar
                    if (vkAvatar != null) {
                        // Crop inside a circular clip fills the inner circle whatever the image's
                        // aspect ratio. With contentDescription null, accessibility services get
                        // no label for the avatar.
                        AsyncImage(
                            model = vkAvatar,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize().clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        // This placeholder shows while vkAvatar is null.
                        Text(text = "👤", fontSize = 18.sp)
                    }
                }
                Spacer(Modifier.width(12.dp))
                Column(verticalArrangement = Arrangement.Top) {
                    val vkName = uiState.value.vkName
                    // Takes the text before the first space: "Ivan Petrov" gives "Ivan" and the
                    // greeting "Привет, Ivan! 👋". The result is null only when vkName is null,
                    // since split always returns at least one element.
                    val firstName = vkName?.split(" ")?.firstOrNull()
                    Text(
                        if (firstName != null) "Привет, $firstName! 👋" else "Привет! 👋",
                        color = colors.textPrimary,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    Text(
                        text = "Чем могу помочь?",
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // Action button
            IconButton(
                onClick = onSettingsClick,
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.glassBg)
            ) { Icon(Icons.Rounded.Settings, contentDescription = "Настройки", tint = colors.textTertiary) }
        }
        Spacer(Modifier.height(20.dp))
    }
}
