/*
 * Holds the profile screen's state in one StateFlow and keeps it in step with the repository. On
 * creation it starts one collector per stored profile value, each folding updates into the state
 * with update, plus a one-off status sync and a listener for VK auth results published by
 * MainActivity. Actions launch in viewModelScope, so their work is cancelled when the ViewModel is
 * cleared. isWaitingForVkAuth gates checkVkAuthOnResume and is cleared by handleVkAuthResult.
 */
package ru.evrevio.app.ui.screens.profile

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.evrevio.app.MainActivity
import ru.evrevio.app.data.repository.ChatRepository

@HiltViewModel
class ProfileViewModel @Inject constructor(
    @JvmField internal val repository: ChatRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    @JvmField internal var isWaitingForVkAuth = false

    /**
     * Starts logged out on tier "free"; arguments are positional, so their order must match
     * ProfileUiState's constructor.
     */
    @JvmField internal val _uiState = MutableStateFlow(
        ProfileUiState(false, null, null, null, "free", null, false, false, null, null, false, false)
    )
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init {
        // Each collector needs its own coroutine because collect suspends while collecting; a null
        // name sets isLoggedIn to false.
        viewModelScope.launch {
            repository.observeVkName().collect { name ->
                _uiState.update { it.copy(isLoggedIn = name != null, vkName = name) }
            }
        }
        viewModelScope.launch {
            repository.observeVkUserId().collect { id ->
                _uiState.update { it.copy(vkUserId = id) }
            }
        }
        viewModelScope.launch {
            repository.observeUserTier().collect { tier ->
                _uiState.update { it.copy(currentTier = tier) }
            }
        }
        viewModelScope.launch {
            repository.observeVkAvatar().collect { avatar -> _uiState.update { it.copy(vkAvatar = avatar) } }
        }
        viewModelScope.launch {
            repository.observeTierExpiry().collect { expiry ->
                _uiState.update { it.copy(tierExpiry = expiry) }
            }
        }
        viewModelScope.launch {
            repository.observeAutoRenew().collect { enabled ->
                _uiState.update { it.copy(autoRenew = enabled) }
            }
        }
        // Launched separately so the sync does not wait behind the collectors.
        viewModelScope.launch {
            repository.syncUserStatus()
        }
        viewModelScope.launch {
            MainActivity.vkAuthResult.collect { result ->
                if (result != null) {
                    // Null emissions are skipped; a pair is read as success flag, then error
                    // message.
                    handleVkAuthResult(result.first, result.second)
                }
            }
        }
    }

    // PKCE: random verifier and its SHA-256 challenge, both unpadded URL-safe Base64
    fun generateCodeVerifier(): String {
        // 32 bytes encode to 43 unpadded Base64 characters, the minimum PKCE verifier length.
        val bytes = ByteArray(32)
        java.security.SecureRandom().nextBytes(bytes)
        return android.util.Base64.encodeToString(bytes, android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP)
    }

    fun generateCodeChallenge(verifier: String): String {
        // The verifier is ASCII, so its UTF-8 bytes match its characters; the 32-byte digest also
        // encodes to 43 characters.
        val bytes = verifier.toByteArray()
        val digest = java.security.MessageDigest.getInstance("SHA-256").digest(bytes)
        return android.util.Base64.encodeToString(digest, android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP)
    }

    fun startVkAuth(context: Context) {
        // The caller's context is used here, not the injected application context.
        viewModelScope.launch(block = StartVkAuthCoroutine(this, context, null) as suspend CoroutineScope.() -> Unit)
    }

    fun checkVkAuthOnResume() {
        // Without this check every resume would start an auth check.
        if (!isWaitingForVkAuth) return

        // Calls the overload taking the ViewModel, not this method itself.
        viewModelScope.launch { checkVkAuthOnResume(this@ProfileViewModel) }
    }

    fun handleVkAuthResult(success: Boolean, error: String? = null) {
        // Cleared before launching so a resume arriving meanwhile does not check the same flow
        // again.
        isWaitingForVkAuth = false
        viewModelScope.launch {
            if (success) {
                // Login is shown at once; syncUserStatus then runs in the same coroutine after the
                // state update.
                _uiState.update { it.copy(isLoading = false, isLoggedIn = true, successMessage = "VK Premium Linked") }
                repository.syncUserStatus()
            } else {
                // Only loading stops; a null error leaves the error field null.
                _uiState.update { it.copy(isLoading = false, error = error) }
            }
        }
    }

    fun toggleAutoRenew(enabled: Boolean) {
        // Delegates to the overload taking the ViewModel and the flag.
        viewModelScope.launch { toggleAutoRenew(this@ProfileViewModel, enabled) }
    }

    fun logoutVk() {
        viewModelScope.launch {
            // Clears any earlier error while logout runs.
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                repository.logoutVk()
                // Only login and tier are reset here; name, avatar and the rest change only
                // through their collectors.
                _uiState.update { it.copy(isLoading = false, isLoggedIn = false, currentTier = "free") }
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    fun deleteAccount() {
        viewModelScope.launch {
            deleteAccount(this@ProfileViewModel)
        }
    }

    fun clearMessages() {
        // Clears both messages together, so dismissing one also drops the other.
        _uiState.update { it.copy(error = null, successMessage = null) }
    }
}
