/*
 * Saves a model id and refreshes the view model's selection; SelectedModelSetter wraps this as a
 * suspend lambda that ignores its scope.
 */
package ru.evrevio.app.ui.screens.settings

import kotlinx.coroutines.CoroutineScope

/**
 * The selected-model state is read back from the repository after saving, not assigned modelId
 * directly.
 */
suspend fun selectModel(viewModel: SettingsViewModel, modelId: String) { viewModel.chatRepository.setSelectedModel(modelId); viewModel._selectedModel.value = viewModel.chatRepository.getSelectedModel() }

class SelectedModelSetter(private val viewModel: SettingsViewModel, private val modelId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = selectModel(viewModel, modelId)
}
