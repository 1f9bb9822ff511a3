/*
 * Requests a payment for a plan and records either a payment URL or an error in the view model's
 * UI state. Before the call it sets loading and clears both. CreatePaymentAction wraps this as a
 * suspend block taking a CoroutineScope.
 */
package ru.evrevio.app.ui.screens.subscription

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal suspend fun createPayment(viewModel: SubscriptionViewModel, planId: String) {
    viewModel._uiState.update { it.copy(paymentLoading = true, paymentError = null, paymentUrl = null) }
    val result = viewModel.repository.createPayment(planId)

    // A success without a URL counts as a failure, so the error branch shows its fallback text.
    if (result.success && result.paymentUrl != null) {
        viewModel._uiState.update {
            it.copy(
                paymentLoading = false,
                paymentUrl = result.paymentUrl,
            )
        }
    } else {
        viewModel._uiState.update {
            it.copy(
                paymentLoading = false,
                paymentError = result.error ?: "Не удалось создать платёж",
            )
        }
    }
}

class CreatePaymentAction(private val viewModel: SubscriptionViewModel, private val planId: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = createPayment(viewModel, planId)
}
