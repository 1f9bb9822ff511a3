/*
 * Shows the current error in a long snackbar with an action label only while sending is allowed;
 * showSnackbar suspends until it is dismissed, and then the view model's error is cleared.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

suspend fun showErrorSnackbar(
    uiState: androidx.compose.runtime.State<ChatUiState>,
    snackbarHostState: SnackbarHostState,
    chatViewModel: ChatViewModel
) { uiState.value.error?.let { errorMsg -> if (uiState.value.canSend) { snackbarHostState.showSnackbar(message = errorMsg, actionLabel = "Ок", withDismissAction = false, duration = SnackbarDuration.Long); chatViewModel.clearError() } } }
