/*
 * Re-reads user status from the repository when the profile screen resumes, and settles a pending
 * VK login. A non-null vkName marks the user as logged in, fills in the VK fields and shows a
 * success message. A null result, a missing name or an exception only clears isVkAuthLoading.
 * Every path resets isWaitingForVkAuth.
 */
package ru.evrevio.app.ui.screens.profile

import android.util.Log
import kotlinx.coroutines.flow.update

/**
 * Проверить авторизацию VK при возобновлении экрана.
 */
suspend fun checkVkAuthOnResume(model: ProfileViewModel) {
    try {
        val info = model.repository.syncUserStatus()

        // A status without vkName counts as a cancelled login, the same as having no status.
        if (info != null && info.vkName != null) {
            model.isWaitingForVkAuth = false
            model._uiState.update {
                it.copy(
                    isLoggedIn = true,
                    vkName = info.vkName,
                    vkAvatar = info.vkAvatar,
                    vkUserId = info.vkUserId,
                    successMessage = "Авторизация успешна! 🎉",
                    isVkAuthLoading = false
                )
            }
            Log.d("ProfileVM", "✅ VK auth detected on resume: ${info.vkName}")
        } else {
            model._uiState.update { it.copy(isVkAuthLoading = false) }
            model.isWaitingForVkAuth = false
            Log.d("ProfileVM", "⚠️ VK auth not found on resume, user may have cancelled")
        }
    } catch (e: Exception) {
        Log.e("ProfileVM", "checkVkAuthOnResume error: ${e.message}")
        model._uiState.update { it.copy(isVkAuthLoading = false) }
        model.isWaitingForVkAuth = false
    }
}
