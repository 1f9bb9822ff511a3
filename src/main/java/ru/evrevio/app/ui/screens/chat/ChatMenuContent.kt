/*
 * Renders either a two-item chat dropdown menu or an image generation settings sheet from one
 * holder whose primary and secondary fields are untyped and cast differently by each entry point.
 * Content draws the menu only when variant is 0 and reads primary and secondary as the
 * image-settings and help navigation callbacks. AnimatedContent reads the same fields as an image
 * generation state and its view model. Both paths share expanded, which each menu click and the
 * sheet's dismiss set to false to close the host.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import ru.evrevio.app.ui.screens.imagegen.ImageGenSettingsSheet
import ru.evrevio.app.ui.screens.imagegen.ImageGenUiState
import ru.evrevio.app.ui.screens.imagegen.ImageGenViewModel
import app.settings.theme.EvreVioColors

// variant 0 — пункты меню чата; иначе — панель настроек генерации изображений
private class ChatMenuContent(
    private val variant: Int,
    private val colors: EvreVioColors,
    private val primary: Any,
    private val secondary: Any,
    private val expanded: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.Content(composer: Composer) {
        // For any nonzero variant nothing is drawn, so primary and secondary are never cast to
        // callbacks here.
        if (variant != 0) return
        val onNavigateToImageSettings = primary as () -> Unit
        val onNavigateToHelp = secondary as () -> Unit
        // Each click closes the menu through expanded before navigating. Keying remember on the
        // callback keeps one click lambda across recompositions until that callback changes.
        DropdownMenuItem(
            text = { MenuItemLabel(colors) },
            onClick = remember(onNavigateToImageSettings) {
                { expanded.value = false; onNavigateToImageSettings() }
            },
        )
        // The divider separates the image settings item from the help item below it.
        HorizontalDivider(color = colors.glassBorder)
        DropdownMenuItem(
            text = ComposableSingletons.composable47,
            onClick = remember(onNavigateToHelp) {
                { expanded.value = false; onNavigateToHelp() }
            },
        )
    }

    @Composable
    fun AnimatedVisibilityScope.AnimatedContent(composer: Composer) {
        // Here primary must hold a State and secondary the view model. Reading
        // imageGenUiState.value during composition makes the sheet recompose whenever that state
        // changes.
        val imageGenUiState = primary as State<ImageGenUiState>
        val viewModel = secondary as ImageGenViewModel
        // Dismiss is remembered without a key because it only touches expanded, which is fixed for
        // this instance. Actions and generation go straight to the view model.
        ImageGenSettingsSheet(
            state = imageGenUiState.value,
            onAction = { action -> viewModel.handleAction(action) },
            onDismiss = remember { { expanded.value = false } },
            onGenerate = { viewModel.generate() },
            colors = colors,
        )
    }
}
