/*
 * Carries the arguments for one of three composable calls in shared untyped slots and replays that
 * call from Content. Each public constructor fixes the id and the slot order, and the casts in
 * Content must mirror that order. Because the primary constructor is private, id can only be 0, 1
 * or 2.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import ru.evrevio.app.ui.screens.settings.ModelSelectionDialog
import ru.evrevio.app.ui.screens.settings.StyleOption
import app.settings.theme.EvreVioColors

// Recomposes one of three composables; id selects which one and how the stored values are read.
class ImageGenContentLambda private constructor(
    val id: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flag: Boolean,
    val action: () -> Unit,
    // Compose change flags handed over by the caller.
    val changed: Int,
) {
    /**
     * Id 2: emoji, name and prompt fill first, second and third in that order.
     */
    constructor(
        emoji: String,
        name: String,
        prompt: String,
        isSelected: Boolean,
        onClick: () -> Unit,
        changed: Int,
    ) : this(2, emoji, name, prompt, isSelected, onClick, changed)

    /**
     * Id 1 breaks parameter order: onDismiss goes to second and onSelect to third.
     */
    constructor(
        selected: String,
        visible: Boolean,
        onSelect: (String) -> Unit,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
        changed: Int,
    ) : this(1, selected, onDismiss, onSelect, visible, onConfirm, changed)

    /**
     * Id 0: bitmap, onDismiss and colors fill first, second and third, and enabled becomes flag.
     */
    constructor(
        enabled: Boolean,
        bitmap: ImageBitmap,
        onClick: () -> Unit,
        onDismiss: () -> Unit,
        colors: EvreVioColors,
        changed: Int,
    ) : this(0, bitmap, onDismiss, colors, enabled, onClick, changed)

    /**
     * The suppression covers the casts to function types, whose parameter types cannot be checked
     * at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (id) {
            0 -> ImagePreviewCard(
                flag,
                first as ImageBitmap,
                action,
                second as () -> Unit,
                third as EvreVioColors,
            )
            1 -> ModelSelectionDialog(
                first as String,
                flag,
                third as (String) -> Unit,
                action,
                second as () -> Unit,
            )
            else -> StyleOption(
                emoji = first as String,
                name = second as String,
                prompt = third as String,
                isSelected = flag,
                onClick = action,
            )
        }
    }
}
