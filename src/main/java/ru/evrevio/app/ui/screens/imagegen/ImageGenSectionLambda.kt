/*
 * Thin pass-through that forwards the state, event sink, full-screen and save callbacks, and
 * colors to ResultSection unchanged.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.runtime.Composable
import app.settings.theme.EvreVioColors

@Composable
private fun ImageGenSectionLambda(state: ImageGenUiState, onEvent: (ImageGenEvent) -> Unit, onFullScreen: () -> Unit, onSave: () -> Unit, holder: EvreVioColors) { ResultSection(state, onEvent, onFullScreen, onSave, holder) }
