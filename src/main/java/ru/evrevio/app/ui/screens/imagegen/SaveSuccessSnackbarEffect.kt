/*
 * Shows the save-success message from the UI state as a short snackbar with an "Ок" action, then
 * clears it through the view model.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

@Composable
fun SaveSuccessSnackbarEffect(uiState: State<ImageGenUiState>, snackbarHostState: SnackbarHostState, viewModel: ImageGenViewModel) {
    // The effect restarts whenever the message changes; if it is cancelled before the snackbar is
    // dismissed, clearSaveSuccess is not reached.
    LaunchedEffect(uiState.value.saveSuccess) {
        val saveSuccess = uiState.value.saveSuccess
        if (saveSuccess != null) {
            snackbarHostState.showSnackbar(message = saveSuccess, actionLabel = "Ок", duration = SnackbarDuration.Short)
            viewModel.clearSaveSuccess()
        }
    }
}
