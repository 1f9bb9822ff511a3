/*
 * Sets canGenerate from the repository's premium check, then loads saved history from the
 * database.
 */
package ru.evrevio.app.ui.screens.imagegen

internal suspend fun ImageGenHistoryLoader(viewModel: ImageGenViewModel) {
    viewModel._uiState.value = viewModel._uiState.value.copy(
        canGenerate = viewModel.repository.isPremiumUser()
    )
    viewModel.loadHistoryFromDb()
}
