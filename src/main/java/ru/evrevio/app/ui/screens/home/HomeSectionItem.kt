/*
 * Renders one home list entry: the ImageGenQuickCard, whose tap calls the supplied onActionClick,
 * followed by a 16dp gap before the next item.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class HomeSectionItem(
    private val onActionClick: () -> Unit
) {


    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        ImageGenQuickCard(
            onClick = onActionClick
        )
        Spacer(Modifier.height(16.dp))
    }
}
