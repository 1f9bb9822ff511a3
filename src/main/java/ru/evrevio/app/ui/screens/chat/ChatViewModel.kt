/*
 * Drives the chat screen by keeping one ChatUiState in a StateFlow and updating it from repository
 * data, network state and user actions. On creation it reopens a conversation passed by
 * navigation, reuses a recent empty one in the chosen mode, or starts a draft that is only stored
 * in the database when the first message is sent. Sending streams the reply into currentResponse
 * on the job held in streamingJob, while a separate job in messagesJob keeps the message list in
 * step with the database. Usage limits gate sending and regenerating, and a stored conversation
 * with no messages is deleted when the model is cleared.
 */
package ru.evrevio.app.ui.screens.chat

import android.content.Context
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.evrevio.app.data.ads.AdManager
import ru.evrevio.app.data.network.NetworkMonitor
import ru.evrevio.app.data.repository.ChatRepository
import ru.evrevio.app.data.repository.UsageLimitResult
import ru.evrevio.app.data.repository.UsageStats

@HiltViewModel
class ChatViewModel @Inject constructor(
    internal val repository: ChatRepository,
    internal val networkMonitor: NetworkMonitor,
    private val adManager: AdManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Initial state shown until the start-up coroutine in init resolves the real conversation and
     * mode.
     */
    internal val _uiState = MutableStateFlow(
        ChatUiState(
            -1L,
            "assistant",
            "НейроЧат AI",
            emptyList(),
            "",
            false,
            false,
            null,
            UsageStats(0, 15, 0, 30000),
            true,
            false,
        )
    )
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()

    /**
     * Kept so stopGeneration can cancel the send or regeneration in progress; each new send or
     * regeneration overwrites it.
     */
    private var streamingJob: Job? = null
    /**
     * Holds the single collector of the message list; loadConversation cancels it before starting
     * another.
     */
    private var messagesJob: Job? = null

    internal val mode: String? = savedStateHandle.get<String>("mode")
    /**
     * Navigation may pass -1 here, and init treats that the same as no id.
     */
    internal val existingConversationId: Long? = savedStateHandle.get<Long>("conversationId")

    init {
        // A mode from navigation shows at once; the start below resolves the rest off the main thread.
        mode?.let { m -> _uiState.update { it.copy(mode = m, title = getModeTitle(m)) } }
        viewModelScope.launch {
            val existingConvId = existingConversationId?.takeIf { it != -1L }
            if (existingConvId != null) {
                loadConversation(existingConvId)
            } else {
                // first() reads only the currently stored mode, so later changes to it do not
                // re-run this start-up.
                val lastMode = repository.observeLastUsedMode().first()
                val selectedMode = mode ?: lastMode

                // Check if we have a recent empty conversation with the same mode in last 30 min
                val thirtyMinutesAgo = System.currentTimeMillis() - (30 * 60 * 1000L)
                // The cutoff is 30 × 60 × 1000 = 1,800,000 ms before now.
                val recentEmpty = repository.getRecentEmptyConversation(thirtyMinutesAgo, selectedMode)

                if (recentEmpty != null) {
                    _uiState.update { it.copy(
                        conversationId = recentEmpty.id,
                        mode = recentEmpty.mode,
                        title = getModeTitle(recentEmpty.mode),
                    ) }
                    loadConversation(recentEmpty.id)
                } else {
                    // Don't create in DB yet! Just mark it as a fresh "draft" state
                    _uiState.update { it.copy(
                        mode = selectedMode, 
                        title = getModeTitle(selectedMode),
                        isDraft = true
                    ) }
                }
            }
        }
        // These three coroutines run alongside the start-up above, with no set order between them
        // and the conversation lookup.
        viewModelScope.launch { updateUsage() }
        viewModelScope.launch { observeUsage(this@ChatViewModel) }
        viewModelScope.launch { collectOnlineStatus() }
    }

    /**
     * Any key not listed falls back to the app's default title.
     */
    internal fun getModeTitle(modeKey: String): String = when (modeKey) {
        "gemini_pro" -> "Gemini 3.1 Pro"
        "claude_opus" -> "Claude Opus 4.6"
        "assistant" -> "Ассистент"
        "writer" -> "Копирайтер"
        "coder" -> "Программист"
        "translator" -> "Переводчик"
        "creative" -> "Креатив"
        "study" -> "Учёба"
        else -> "НейроЧат AI"
    }

    /**
     * Message collection runs until viewModelScope is cancelled. Each call replaces the previous
     * collector.
     */
    internal fun loadConversation(conversationId: Long) {
        // Cancelling first stops two collectors from writing different conversations' messages
        // into the same state.
        messagesJob?.cancel()
        messagesJob = viewModelScope.launch {
            // The id is set before the suspending lookups, so code reading the state already sees
            // this conversation.
            _uiState.update { it.copy(conversationId = conversationId) }

            val conv = repository.getConversation(conversationId)
            if (conv != null) {
                _uiState.update { it.copy(mode = conv.mode, title = getModeTitle(conv.mode)) }
            }

            // collect does not return while the flow stays open, so this job lasts until it is
            // replaced or the scope ends.
            repository.getMessages(conversationId).collect { messages ->
                _uiState.update { it.copy(messages = messages) }
            }
        }
    }

    internal suspend fun updateUsage() {
        val used = repository.getMessagesUsedToday()
        val limit = repository.getDailyLimit()
        // Sending is allowed only while strictly under the limit: 14 of 15 used allows it, 15 of
        // 15 blocks it.
        _uiState.update { it.copy(canSend = used < limit) }
    }

    // ── Send message ─────────────────────────────────────────────────────────

    fun sendMessage(text: String) {
        // Blank text is ignored, as is any send while a reply is still streaming.
        if (text.isBlank() || _uiState.value.isStreaming) return

        // Checked before launching, so the offline error appears without starting a job.
        if (!networkMonitor.isCurrentlyOnline()) {
            _uiState.update { it.copy(error = "Нет подключения к интернету. Проверьте Wi-Fi или мобильную сеть.") }
            return
        }

        streamingJob = viewModelScope.launch {
            // A snapshot taken once; the draft flag, conversation id and mode used below all come
            // from it, so a mode change after this point does not affect this send.
            val state = _uiState.value

            // Ad check for free users
            if (repository.isFreeUser() && repository.canSendMessage() !is UsageLimitResult.Allowed) {
                _uiState.update { it.copy(isStreaming = false, error = "Сообщения на сегодня закончились.") }
                return@launch
            }

            // Check paid user limits
            if (!repository.isFreeUser()) {
                // A paid user who is denied gets a message of its own, separate from the free-user
                // case above.
                val canSend = repository.canSendMessage() is UsageLimitResult.Allowed
                if (!canSend) {
                    _uiState.update { it.copy(isStreaming = false, error = "Превышен суточный лимит сообщений в подписке.") }
                    return@launch
                }
            }

            // Save real conversation to DB if it was just a draft
            var finalConvId = state.conversationId
            // The conversation is stored only now, titled with the first 50 characters of the
            // untrimmed text, and its messages are observed before streaming starts.
            if (state.isDraft) {
                finalConvId = repository.createConversation(
                    mode = state.mode,
                    initialTitle = text.take(50),
                )
                _uiState.update { it.copy(conversationId = finalConvId, isDraft = false) }
                loadConversation(finalConvId)
            }

            _uiState.update { it.copy(isStreaming = true, currentResponse = "", error = null) }

            // The repository stores the user message and the finished reply itself.
            var partial = ""
            try {
                // The mode sent is the snapshotted one; only the sent text is trimmed.
                repository.sendMessage(finalConvId, text.trim(), state.mode).collect { chunk ->
                    partial = chunk
                    // Each chunk replaces currentResponse with the full text received so far, not
                    // just the new piece.
                    _uiState.update { it.copy(currentResponse = chunk) }
                }
                _uiState.update { it.copy(isStreaming = false, currentResponse = "") }
            } catch (e: CancellationException) {
                // Stop keeps the partial answer; the save must run although the job is cancelled.
                withContext(NonCancellable) { SavePartialResponseCoroutine(this@ChatViewModel).invoke(finalConvId, partial) }
            } catch (error: Exception) {
                // Matching is on the exception message and checked in order, so a message
                // containing both 429 and 403 gets the first text; anything unmatched is shown
                // with its own message, or a generic one when that is null.
                val errMsg = when {
                    error.message?.contains("429") == true || error.message?.contains(
                        "лимит",
                        ignoreCase = true
                    ) == true -> "Сообщения на сегодня закончились."

                    error.message?.contains("403") == true || error.message?.contains(
                        "достигнут",
                        ignoreCase = true
                    ) == true -> "Достигнут лимит диалога."

                    else -> "Ошибка: ${error.message ?: "Неизвестная ошибка"}"
                }
                _uiState.update { it.copy(isStreaming = false, currentResponse = "", error = errMsg) }
            }
        }
    }

    fun regenerateLastMessage() {
        val state = _uiState.value
        if (state.isStreaming) return
        // May be null when no assistant message exists yet; the message list is read before the
        // launch.
        val lastAssistant = state.messages
            .lastOrNull { it.role == "assistant" }

        // Only free users are checked here; paid users regenerate without a limit check in this
        // method.
        streamingJob = viewModelScope.launch {
            if (repository.isFreeUser() && repository.canSendMessage() !is UsageLimitResult.Allowed) {
                _uiState.update { it.copy(error = "Сообщения на сегодня закончились.") }
                return@launch
            }
            // Deletes the last answer (if any) and streams a new one for the remaining history.
            regenerateResponse(lastAssistant, this@ChatViewModel, state)
        }
    }

    fun changeMode(newMode: String) {
        // The screen updates at once, and persistence runs afterwards.
        _uiState.update { it.copy(mode = newMode, title = getModeTitle(newMode)) }
        viewModelScope.launch {
            persistLastUsedMode(newMode)
            // Update title in DB if conversation exists
            if (!_uiState.value.isDraft) {
                // The conversation id is read when the coroutine reaches this point, after the
                // mode has been persisted.
                val conv = repository.getConversation(_uiState.value.conversationId)
                conv?.let { repository.updateConversation(it.copy(mode = newMode, title = getModeTitle(newMode))) }
            }
        }
    }

    fun isFreeUser(): Boolean = repository.isFreeUser()
    fun getAdManager(): AdManager = adManager

    fun stopGeneration() {
        // isStreaming is cleared before cancelling so the screen stops at once; cancelling sends a
        // running send job into its CancellationException branch.
        _uiState.update { it.copy(isStreaming = false) }
        streamingJob?.cancel()
        streamingJob = null
    }

    fun clearChat() {
        viewModelScope.launch {
            // Deletes the conversation, stores a new one (never a draft) and observes it.
            restartConversation()
            _uiState.update { it.copy(isDraft = false) }
        }
    }

    fun clearError() { _uiState.update { it.copy(error = null) } }

    fun addBonusMessages(count: Int) {
        viewModelScope.launch {
            applyBonusMessages(count)
        }
    }

    fun shareMessage(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            putExtra(Intent.EXTRA_SUBJECT, "Ответ НейроЧат AI")
        }
        // The chooser lets the user pick which app receives the text.
        context.startActivity(Intent.createChooser(intent, "Поделиться"))
    }

    override fun onCleared() {
        super.onCleared()
        
        // If the user leaves a stored conversation without any messages, we clean up.
        // We use runBlocking to ensure cleanup happens before ViewModel destruction.
        val currentState = _uiState.value
        // The positive-id check excludes ids such as -1, so only a conversation stored in the
        // database is deleted, and only when it has no messages.
        if (currentState.messages.isEmpty() && currentState.conversationId > 0L) {
            // viewModelScope is already cancelled at this point, so the deletion runs blocking on
            // the calling thread.
            runBlocking {
                repository.deleteConversation(currentState.conversationId)
            }
        }
    }
}
