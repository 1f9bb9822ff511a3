/*
 * Applies a VK auth result to profile state. On failure it shows the error, with a default text
 * when the error is null. On success it syncs user status and then marks the user logged in. Both
 * paths clear isVkAuthLoading.
 */
package ru.evrevio.app.ui.screens.profile

import kotlinx.coroutines.flow.update

/**
 * Вспомогательная функция для обработки VK Auth результата.
 */
suspend fun syncVkAuth(success: Boolean, viewModel: ProfileViewModel, error: String?) {
    if (!success) {
        val message = error ?: "неизвестная ошибка"
        viewModel._uiState.update {
            it.copy(error = "VK ошибка: $message", isVkAuthLoading = false)
        }
        return
    }

    viewModel.repository.syncUserStatus()
    viewModel._uiState.update {
        it.copy(isLoggedIn = true, successMessage = "Авторизация успешна! 🎉", isVkAuthLoading = false)
    }
}
