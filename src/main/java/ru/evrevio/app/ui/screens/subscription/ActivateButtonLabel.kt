/*
 * Private Compose label for a row-scoped button that shows the white text "Активировать".
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
private fun RowScope.ActivateButtonLabel() {
    Text("Активировать", color = Color.White)
}
