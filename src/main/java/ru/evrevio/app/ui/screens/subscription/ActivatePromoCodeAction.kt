/*
 * Activates a promo code through the repository and writes the outcome into the view model's UI
 * state. The state first enters loading with old promo messages cleared. Loading then ends with
 * either promoSuccess or promoError set. ActivatePromoCodeAction wraps the call as a suspend block
 * taking a CoroutineScope.
 */
package ru.evrevio.app.ui.screens.subscription

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal suspend fun activatePromoCode(viewModel: SubscriptionViewModel, promoCode: String) {
    viewModel._uiState.update { it.copy(promoLoading = true, promoError = null, promoSuccess = null) }
    val result = viewModel.repository.activatePromoCode(promoCode)
    if (result.success) {
        viewModel._uiState.update {
            // If a successful result has a null tier or expiry, the current values stay rather
            // than being cleared. A null message falls back to a fixed text.
            it.copy(
                promoLoading = false,
                promoSuccess = result.message ?: "Подписка активирована! 🎉",
                currentTier = result.tier ?: it.currentTier,
                tierExpiry = result.expiresAt ?: it.tierExpiry,
            )
        }
    } else {
        viewModel._uiState.update {
            it.copy(
                promoLoading = false,
                promoError = result.error ?: "Неизвестная ошибка",
            )
        }
    }
}

class ActivatePromoCodeAction(private val viewModel: SubscriptionViewModel, private val promoCode: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activatePromoCode(viewModel, promoCode)
}
