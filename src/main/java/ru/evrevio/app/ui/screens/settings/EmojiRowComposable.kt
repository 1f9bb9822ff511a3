/*
 * Shows three emoji badges in one tight row. Each badge is drawn by ModernIcon with its own
 * two-color list and a 32 dp size. The items are top-aligned.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun EmojiRowComposable() {
    // Negative spacing makes the icons overlap
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy((-10).dp),
        verticalAlignment = Alignment.Top
    ) {
        // Later children draw over earlier ones, so each badge covers the edge of the one to its
        // left; if each takes its full 32 dp, the row spans 3 × 32 − 2 × 10 = 76 dp.
        ModernIcon("✨", listOf(Color(0xFF1D72B8), Color(0xFF8A2BE2)), 32.dp)
        ModernIcon("🤖", listOf(Color(0xFFD97757), Color(0xFFE5A97A)), 32.dp)
        ModernIcon("🍌", listOf(Color(0xFFFFD700), Color(0xFFFF8C00)), 32.dp)
    }
}
