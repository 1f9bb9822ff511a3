/*
 * Passes a mode, click handler and enabled flag unchanged to ModeCard.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.runtime.Composable

@Composable
private fun ModeCardRecomposeScope(
    mode: AiMode,
    onClick: () -> Unit,
    enabled: Boolean
) = ModeCard(mode = mode, onClick = onClick, enabled = enabled)
