/*
 * Adds bonus messages in the repository, then sets canSend to true and refreshes usage.
 */
package ru.evrevio.app.ui.screens.chat

import kotlinx.coroutines.flow.update

suspend fun ChatViewModel.applyBonusMessages(count: Int) {
    repository.addBonusMessages(count)
    _uiState.update { it.copy(canSend = true) }
    updateUsage()
}
