/*
 * Shows the current error from the UI state as a long snackbar with an "Ок" action, then asks the
 * view model to clear it.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

@Composable
fun ErrorSnackbarEffect(uiState: State<ImageGenUiState>, snackbarHostState: SnackbarHostState, viewModel: ImageGenViewModel) {
    // Keyed on the error text, so a new error restarts the effect; clearError runs only after
    // showSnackbar returns.
    LaunchedEffect(uiState.value.error) {
        val error = uiState.value.error
        if (error != null) {
            snackbarHostState.showSnackbar(message = error, actionLabel = "Ок", duration = SnackbarDuration.Long)
            viewModel.clearError()
        }
    }
}
