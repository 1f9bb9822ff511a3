/*
 * Wraps a call to `HistoryThumbnail` with four fixed arguments into a value of type `@Composable
 * () -> Unit`, so the call can be stored or passed around as a lambda.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.runtime.Composable
import app.settings.theme.EvreVioColors

class ImageGenSectionContent(
    private val item: ImageHistoryItem,
    private val headerContent: () -> Unit,
    private val bodyContent: () -> Unit,
    private val colors: EvreVioColors,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        HistoryThumbnail(item, headerContent, bodyContent, colors)
    }
}
