/*
 * Shows the current error in a snackbar, then calls the view model's clearMessages once the
 * snackbar is dismissed.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun ShowErrorSnackbarEffect(

    uiState: androidx.compose.runtime.State<ProfileUiState>,
    snackbarHostState: SnackbarHostState,
    viewModel: ProfileViewModel
) {
    // Keyed on the error text, so the same string shows again only after the error has changed.
    LaunchedEffect(uiState.value.error) {
        uiState.value.error?.let { error ->
            snackbarHostState.showSnackbar(error)
            viewModel.clearMessages()
        }
    }
}
