/*
 * Binds `SaveSection` to a callback, an `expanded` flag and colors as a composable lambda; each
 * call to `invoke` renders it with those same values.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.runtime.Composable
import app.settings.theme.EvreVioColors

class ImageGenToggleContent(
    private val state: (Boolean) -> Unit,
    private val expanded: Boolean,
    private val colors: EvreVioColors,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        SaveSection(state, expanded, colors)
    }
}
