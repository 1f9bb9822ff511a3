/*
 * Saves the chosen response language through the view model's chat repository and changes no
 * view-model state. ResponseLanguageSetter wraps that call as a suspend task, and it never uses
 * the coroutine scope it receives.
 */
package ru.evrevio.app.ui.screens.settings

import kotlinx.coroutines.CoroutineScope

/**
 * Only persists the language; no view-model state changes here.
 */
suspend fun setResponseLanguage(viewModel: SettingsViewModel, language: String) { viewModel.chatRepository.setResponseLanguage(language) }

class ResponseLanguageSetter(private val viewModel: SettingsViewModel, private val language: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = setResponseLanguage(viewModel, language)
}
