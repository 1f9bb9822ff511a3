/*
 * Fills a row-scoped button body for VK sign-in with a white bold label, preceded by a small white
 * spinner while VK authorization is loading.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.LoginButtonContent(uiState: androidx.compose.runtime.State<ProfileUiState>) {
    // Reads the state on each recomposition, so the spinner appears and disappears as
    // isVkAuthLoading flips.
    if (uiState.value.isVkAuthLoading) {
        androidx.compose.material3.CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
        // The gap is only added with the spinner, so the label has no leading space when not
        // loading.
        Spacer(modifier = Modifier.width(12.dp))
    }
    androidx.compose.material3.Text(
        text = "Войти через ВКонтакте",
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
