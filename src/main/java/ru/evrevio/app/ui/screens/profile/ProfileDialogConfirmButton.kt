/*
 * Renders the confirm button for a profile dialog, picking its action by kind: 0 logs out of VK,
 * and any other value deletes the account. Each click first hides the dialog through the shared
 * showDialog state, then calls the view model action.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.settings.theme.AppColors

/**
 * Кнопки подтверждения в диалогах профиля.
 * 0 = выйти из VK, иначе = удалить аккаунт.
 */
class ProfileDialogConfirmButton(
    private val viewModel: ProfileViewModel,
    private val showDialog: MutableState<Boolean>,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // The logout label is brought in with with(LogoutButtonText), because its invoke is a
            // RowScope extension.
            0 -> Button(
                onClick = { showDialog.value = false; viewModel.logoutVk() },
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent),
                content = { with(LogoutButtonText) { invoke() } }
            )
            else -> Button(
                onClick = { showDialog.value = false; viewModel.deleteAccount() },
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFEF5350)),
                content = DeleteButtonTextLambda
            )
        }
    }
}
