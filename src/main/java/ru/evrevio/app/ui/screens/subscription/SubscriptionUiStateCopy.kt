package ru.evrevio.app.ui.screens.subscription

/**
 * Kotlin's named copy of the Java SubscriptionUiState, whose own copy is the static mask form;
 * every field not named keeps its value.
 */
internal fun SubscriptionUiState.copy(
    currentTier: String = this.currentTier,
    tierExpiry: String? = this.tierExpiry,
    vkName: String? = this.vkName,
    promoLoading: Boolean = this.promoLoading,
    promoError: String? = this.promoError,
    promoSuccess: String? = this.promoSuccess,
    paymentLoading: Boolean = this.paymentLoading,
    paymentError: String? = this.paymentError,
    paymentUrl: String? = this.paymentUrl,
) = SubscriptionUiState(currentTier, tierExpiry, vkName, promoLoading, promoError, promoSuccess, paymentLoading, paymentError, paymentUrl)
