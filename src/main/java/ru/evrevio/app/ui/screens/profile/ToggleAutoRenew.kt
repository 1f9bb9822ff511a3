/*
 * Turns auto-renew on or off through the repository and shows loading while the call runs.
 */
package ru.evrevio.app.ui.screens.profile

import kotlinx.coroutines.flow.update

suspend fun toggleAutoRenew(model: ProfileViewModel, enabled: Boolean) {
    model._uiState.update { it.copy(isLoading = true) }

    // autoRenew changes only after the repository reports success. On failure the previous value
    // stays and an error is shown.
    if (model.repository.toggleAutoRenew(enabled)) {
        model._uiState.update {
            it.copy(
                autoRenew = enabled, isLoading = false,
                successMessage = if (enabled) "Автопродление включено" else "Автопродление выключено"
            )
        }
    } else {
        model._uiState.update { it.copy(isLoading = false, error = "Не удалось изменить настройку") }
    }
}
