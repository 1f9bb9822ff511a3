/*
 * Renders a full-width text button that, when clicked, clears the chat view model's error and
 * closes the limit dialog by writing false into the caller's shared state.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier

@androidx.compose.runtime.Composable
fun ErrorDismissButton(viewModel: ChatViewModel, showLimitDialog: androidx.compose.runtime.MutableState<Boolean>, colors: app.settings.theme.EvreVioColors) { TextButton(onClick = { viewModel.clearError(); showLimitDialog.value = false }, modifier = Modifier.fillMaxWidth()) { with(app.ui.navigation.DialogButtonContent(colors, 1)) { RowButtonContent() } } }
