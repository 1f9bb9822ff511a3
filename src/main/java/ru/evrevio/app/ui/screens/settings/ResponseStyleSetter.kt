/*
 * Coroutine body that stores the chosen response style through the settings view model's chat
 * repository.
 */
package ru.evrevio.app.ui.screens.settings

import kotlinx.coroutines.CoroutineScope

private suspend fun setResponseStyle(viewModel: SettingsViewModel, style: String) {
    viewModel.chatRepository.setResponseStyle(style)
}

class ResponseStyleSetter(private val viewModel: SettingsViewModel, private val style: String) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument goes unused.
     */
    override suspend fun invoke(scope: CoroutineScope) = setResponseStyle(viewModel, style)
}
