package ru.evrevio.app.ui.screens.settings

/**
 * The state is reloaded from the repository after saving rather than set to modelId directly.
 */
suspend fun selectModel(viewModel: SettingsViewModel, modelId: String) { viewModel.chatRepository.setSelectedModel(modelId); viewModel._selectedModel.value = viewModel.chatRepository.getSelectedModel() }
