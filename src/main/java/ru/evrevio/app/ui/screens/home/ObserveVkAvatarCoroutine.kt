package ru.evrevio.app.ui.screens.home

internal class ObserveVkAvatarCoroutine(
    private val viewModel: HomeViewModel,
) {
    /**
     * Returns only when the observed flow completes. Each emission replaces vkAvatarUrl in state.
     */
    suspend fun run() {
        viewModel.repository.observeVkAvatar().collect { avatarUrl ->
            viewModel.update { it.copy(vkAvatarUrl = avatarUrl) }
        }
    }
}
