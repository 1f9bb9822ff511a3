package ru.evrevio.app.ui.screens.settings

/**
 * Only persists the language; no view-model state changes here.
 */
suspend fun setResponseLanguage(viewModel: SettingsViewModel, language: String) { viewModel.chatRepository.setResponseLanguage(language) }
