/*
 * Shows the current success message in a snackbar, then calls the view model's clearMessages after
 * the snackbar is dismissed.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun ShowMessageSnackbarEffect(

    uiState: androidx.compose.runtime.State<ProfileUiState>,
    snackbarHostState: SnackbarHostState,
    viewModel: ProfileViewModel
) {
    // Restarts whenever the message changes, which cancels any snackbar still showing, and a null
    // message shows nothing.
    LaunchedEffect(uiState.value.successMessage) {
        uiState.value.successMessage?.let { message ->
            snackbarHostState.showSnackbar(message)
            viewModel.clearMessages()
        }
    }
}
