package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier

/**
 * Clears the view model error and the local visibility flag together, so the two stay in step.
 */
@androidx.compose.runtime.Composable
fun ErrorDismissButton(viewModel: ChatViewModel, errorVisible: androidx.compose.runtime.MutableState<Boolean>, headerState: app.settings.theme.EvreVioColors) { TextButton(onClick = { viewModel.clearError(); errorVisible.value = false }, modifier = Modifier.fillMaxWidth()) { with(app.ui.navigation.DialogButtonContent(headerState, 1)) { RowButtonContent() } } }
