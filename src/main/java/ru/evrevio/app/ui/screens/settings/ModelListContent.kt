/*
 * Private composable that passes its title, items and weight unchanged to ModernIcon.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.runtime.Composable

@Composable
private fun ModelListContent(title: String, items: List<String>, weight: Float) {
    ModernIcon(title, items, weight)
}
