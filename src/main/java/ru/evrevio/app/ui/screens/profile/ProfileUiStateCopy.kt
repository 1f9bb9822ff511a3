package ru.evrevio.app.ui.screens.profile

/**
 * Kotlin's named copy of the Java ProfileUiState, whose own copy is the static mask form; every
 * field not named keeps its value.
 */
internal fun ProfileUiState.copy(
    isLoggedIn: Boolean = this.isLoggedIn,
    vkName: String? = this.vkName,
    vkAvatar: String? = this.vkAvatar,
    vkUserId: String? = this.vkUserId,
    currentTier: String = this.currentTier,
    tierExpiry: String? = this.tierExpiry,
    autoRenew: Boolean = this.autoRenew,
    isLoading: Boolean = this.isLoading,
    error: String? = this.error,
    successMessage: String? = this.successMessage,
    accountDeleted: Boolean = this.accountDeleted,
    isVkAuthLoading: Boolean = this.isVkAuthLoading,
) = ProfileUiState(isLoggedIn, vkName, vkAvatar, vkUserId, currentTier, tierExpiry, autoRenew, isLoading, error, successMessage, accountDeleted, isVkAuthLoading)
