/*
 * Draws the onboarding button's inner content: a gradient-filled box that centers a label and a
 * forward arrow, with the label chosen from the shared page index.
 */
package app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.theme.AppColors

/**
 * The index is only read here, so changes must come from whoever holds the same state; because it
 * is Compose state, the label recomposes when it changes.
 */
class OnboardingButtonContent(
    val pageIndex: MutableIntState // состояние для отслеживания текущей страницы
) {
    /**
     * As a RowScope extension invoke, an instance is called like a function, but only inside a
     * RowScope such as a button's content.
     */
    @Composable
    operator fun RowScope.invoke() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.linearGradient(listOf(AppColors.gradientStart, AppColors.gradientEnd)))
            ,
            contentAlignment = Alignment.Center
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // With 3 pages, indices 0 and 1 show "Далее" and index 2 shows "Начать"; any
                // larger index, or an empty page list, also gives "Начать".
                Text(
                    text = if (pageIndex.intValue < OnboardingPages.pages.size - 1) "Далее" else "Начать",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Icon(
                    modifier = Modifier.size(20.dp),
                    imageVector = Icons.Default.ArrowForward,
                    contentDescription = "Далее",
                    tint = Color.White
                )
            }
        }
    }
}
