/*
 * Reads the selected model from the repository once and writes it into the view model's
 * _selectedModel; scope is unused.
 */
package ru.evrevio.app.ui.screens.settings

import kotlinx.coroutines.CoroutineScope

private suspend fun loadSelectedModel(viewModel: SettingsViewModel) {
    viewModel._selectedModel.value = viewModel.chatRepository.getSelectedModel()
}

class SelectedModelLoader(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadSelectedModel(viewModel)
}
