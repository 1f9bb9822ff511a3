package ru.evrevio.app.ui.screens.profile

import kotlinx.coroutines.flow.update

/**
 * Удалить аккаунт.
 */
suspend fun deleteAccount(model: ProfileViewModel) {
    // The old error is cleared first so a failure message from an earlier attempt does not stay on
    // screen.
    model._uiState.update { it.copy(isLoading = true, error = null) }

    if (model.repository.deleteAccount()) {
        // A successful delete resets VK fields and tier to "free", and sets accountDeleted.
        model._uiState.update {
            it.copy(
                isLoggedIn = false, vkName = null, vkAvatar = null, vkUserId = null,
                currentTier = "free", tierExpiry = null, autoRenew = false,
                isLoading = false, successMessage = "Аккаунт удалён", accountDeleted = true
            )
        }
    } else {
        model._uiState.update { it.copy(isLoading = false, error = "Не удалось удалить аккаунт") }
    }
}
