/*
 * Emits the heading that opens the about-app section inside a lazy list item, with vertical
 * spacing placed before it.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.AboutAppLabel() {
    // The gap sits above the header, separating it from the row before it.
    Spacer(Modifier.height(8.dp))
    SectionHeader("О приложении")
}
