package ru.evrevio.app.ui.screens.settings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Only persists the language; no view-model state changes here.
 */
suspend fun setResponseLanguage(viewModel: SettingsViewModel, language: String) { viewModel.chatRepository.setResponseLanguage(language) }

class SetResponseLanguageContinuation(private val viewModel: SettingsViewModel, private val language: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = setResponseLanguage(viewModel, language)
}
