/*
 * Lays out the content of the logout row as a RowScope extension: a 20 dp logout icon, an 8 dp gap
 * and the label, all in the theme's secondary text color. It has no click handler of its own.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

@Composable
internal fun RowScope.LogoutButton(
    colors: EvreVioColors
) {
    // The string argument is the icon's content description, which accessibility services read
    // aloud.
    Icon(
        Icons.Default.Logout, "Выйти", Modifier.size(20.dp),
        tint = colors.textSecondary
    )
    Spacer(Modifier.width(8.dp))
    Text("Выйти из ВКонтакте", color = colors.textSecondary)
}
