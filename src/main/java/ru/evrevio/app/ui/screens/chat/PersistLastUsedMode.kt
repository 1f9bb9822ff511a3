/*
 * Saves the given mode string through the repository as the last used mode.
 */
package ru.evrevio.app.ui.screens.chat

suspend fun ChatViewModel.persistLastUsedMode(mode: String) {
    repository.saveLastUsedMode(mode)
}
