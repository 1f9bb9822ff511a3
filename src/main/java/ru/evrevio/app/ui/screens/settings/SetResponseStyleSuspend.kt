package ru.evrevio.app.ui.screens.settings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Calls the repository held by the view model directly, so the caller suspends until that
 * repository call finishes.
 */
private suspend fun setResponseStyleSuspend(viewModel: SettingsViewModel, style: String) {
    viewModel.chatRepository.setResponseStyle(style)
}

class SetResponseStyleSuspend(private val viewModel: SettingsViewModel, private val style: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = setResponseStyleSuspend(viewModel, style)
}
