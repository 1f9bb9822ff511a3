/*
 * Holds the four button arguments and, when invoked, passes them unchanged and in the same order
 * to GenerateButton.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.runtime.Composable

data class ImageGenerationSheetWrapper(
    val expanded: Boolean,
    val loading: Boolean,
    val photoMode: Boolean,
    val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() = GenerateButton(expanded, loading, photoMode, onClick)
}
