/*
 * Draws one of the image screen's two placeholder views, using the palette held as state and
 * choosing between them by mode. Being a composable lambda object, an instance fits any () -> Unit
 * composable slot.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.runtime.Composable
import app.settings.theme.EvreVioColors

class ScreenPreviewWrapper(
    
    private val state: EvreVioColors,
    
    private val flags: Int,
    
    private val mode: Int
    
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
                // mode 0 draws the empty state, any other value the generating animation
                when (mode) {
                    0 -> EmptyStateCard(
                        palette = state,
                    )
                    else ->             GeneratingAnimation(
                palette = state,
            )
                }
    }
}
