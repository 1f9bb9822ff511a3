/*
 * Draws the general-settings section header as content of a lazy list item.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.GeneralSectionLabel() {
    SectionHeader("Основные")
}
