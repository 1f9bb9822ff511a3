/*
 * Packs the arguments for either the chat input area or a plan card into one object, so a
 * composable slot can be passed as a single value and drawn later by invoke.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import ru.evrevio.app.ui.screens.subscription.planCard

/**
 * Shared holder for two composable calls: kind 0 draws the chat input area,
 * kind 1 draws a subscription plan card. The untyped slots are cast back per kind.
 */
class ChatContentLambda private constructor(
    private val kind: Int,
    private val label: String,
    private val first: Any?,
    private val second: Any?,
    private val action: () -> Unit,
    private val third: Any?,
    private val fourth: Any?,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean
) {
    /**
     * Chat-input form: mode goes to label, text and change handler to the first two slots, image
     * and document callbacks to the next two, and the flags carry generating and
     * pending-attachment state.
     */
    constructor(
        messageText: TextFieldValue,
        onTextChange: (TextFieldValue) -> Unit,
        onSend: () -> Unit,
        onAddImage: () -> Unit,
        onAddDocument: () -> Unit,
        isGenerating: Boolean,
        hasPendingAttachment: Boolean,
        mode: String
    ) : this(0, mode, messageText, onTextChange, onSend, onAddImage, onAddDocument, isGenerating, hasPendingAttachment)

    /**
     * Plan-card form: title goes to label, price and period to the first two slots, features and
     * button text to the next two, and onSelect becomes the action.
     */
    constructor(
        title: String,
        price: String,
        period: String,
        features: List<String>,
        isSelected: Boolean,
        isPopular: Boolean,
        onSelect: () -> Unit,
        buttonText: String
    ) : this(1, title, price, period, onSelect, features, buttonText, isSelected, isPopular)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // The casts hold only because each constructor fixes kind together with the slot types;
        // any kind other than 0 draws a plan card.
        when (kind) {
            0 -> ChatInputArea(
                first as TextFieldValue,
                second as (TextFieldValue) -> Unit,
                action,
                third as () -> Unit,
                fourth as () -> Unit,
                firstFlag,
                secondFlag,
                label
            )
            else -> planCard(
                label,
                first as String,
                second as String,
                third as List<String>,
                firstFlag,
                secondFlag,
                action,
                fourth as String
            )
        }
    }
}
