package ru.evrevio.app.ui.screens.profile

import kotlinx.coroutines.flow.update

/**
 * Выйти из VK и сбросить данные VK в состоянии профиля.
 */
suspend fun logoutVk(model: ProfileViewModel) {
    // Local VK fields are cleared only after the repository call returns; tier data is kept.
    model.repository.logoutVk()
    model._uiState.update { it.copy(isLoggedIn = false, vkName = null, vkAvatar = null, vkUserId = null) }
}
