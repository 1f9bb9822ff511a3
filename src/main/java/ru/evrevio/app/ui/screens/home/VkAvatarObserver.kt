package ru.evrevio.app.ui.screens.home

import kotlinx.coroutines.CoroutineScope

internal class VkAvatarObserver(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns only when the observed flow completes. Each emission replaces vkAvatar in state.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.observeVkAvatar().collect(HomeUiUpdater(viewModel, 6))
    }
}
