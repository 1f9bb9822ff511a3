/*
 * Draws a small bold accent-coloured text label with a star, styled as a popularity badge.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.theme.AppColors

@Composable
private fun PopularBadgeLabel() {
    // The spaces at each end of the string add width on top of the 8 dp horizontal padding.
    Text(
        text = " ⭐ Популярный ",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        color = AppColors.accent,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
    )
}
