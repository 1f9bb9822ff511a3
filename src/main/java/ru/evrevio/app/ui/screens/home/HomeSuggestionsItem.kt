/*
 * Renders the PremiumBanner for the current userTier, then a 12dp gap. The tier is read from the
 * shared HomeUiState, so the banner recomposes when the tier changes, and a tap on it calls
 * onItemClick.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class HomeSuggestionsItem(
    private val onItemClick: () -> Unit,
    private val uiState: State<HomeUiState>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        PremiumBanner(
            userTier = uiState.value.userTier,
            onClick = onItemClick,
        )
        Spacer(Modifier.height(12.dp))
    }

}
