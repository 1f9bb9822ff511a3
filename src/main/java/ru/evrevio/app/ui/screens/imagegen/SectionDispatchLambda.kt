/*
 * Two private pass-through composables. One forwards history data and callbacks to HistorySection,
 * and the other forwards promo-code dialog state and callbacks to promoCodeDialog.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.runtime.Composable
import ru.evrevio.app.ui.screens.subscription.promoCodeDialog
import app.settings.theme.EvreVioColors

@Composable
private fun SectionDispatchLambda(
    history: List<GenerationHistoryItem>,
    showHistory: Boolean,
    toggleHistory: () -> Unit,
    onReusePrompt: (GenerationHistoryItem) -> Unit,
    onDeleteItem: (GenerationHistoryItem) -> Unit,
    colors: EvreVioColors
) {
    // Arguments are positional, so HistorySection must declare its parameters in exactly this
    // order.
    HistorySection(history, showHistory, toggleHistory, onReusePrompt, onDeleteItem, colors)
}

@Composable
private fun PromoCodeDialogLambda(
    onDismiss: () -> Unit,
    showPromoCodeDialog: Boolean,
    promoCodeInput: String,
    promoCodeErrorText: String,
    onCodeChange: (String) -> Unit,
    onApply: () -> Unit
) {
    promoCodeDialog(
        onDismiss,
        showPromoCodeDialog,
        promoCodeInput,
        promoCodeErrorText,
        onCodeChange,
        onApply
    )
}
