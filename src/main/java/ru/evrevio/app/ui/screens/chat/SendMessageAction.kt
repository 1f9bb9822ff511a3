/*
 * Sends one user message for a chat view model. It first checks usage limits, then clears the
 * input and shows loading, then collects the repository's message flow into the UI state, and
 * finally refreshes usage. Each emitted message either overwrites the last streaming assistant
 * message or is appended to the list, and a non-streaming message ends the loading and streaming
 * flags. Cancellation saves the partial response, and any other exception becomes error text.
 */
package ru.evrevio.app.ui.screens.chat

import a8.d2_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ru.evrevio.app.data.repository.UsageLimitResult

suspend fun CoroutineScope.SendMessageAction(viewModel: ChatViewModel, text: String) {
            // Проверяем лимиты через метод репозитория
            val limitResult = viewModel.repository.canSendMessage()
            // Only MessageLimitReached and TokenLimitReached block the send; any other result
            // continues.
            when (limitResult) {
                is UsageLimitResult.MessageLimitReached,
                is UsageLimitResult.TokenLimitReached -> {
                    // The input text and isLoading are left untouched here, so the typed text
                    // stays in the field.
                    viewModel._uiState.update { s ->
                        s.copy(
                            error = "У Вас закончились лимиты. Оформите, пожалуйста, подписку.",
                            isGenerating = false
                        )
                    }
                    // Returning before the try block means the finally block does not run, so
                    // updateUsage is skipped for a blocked send.
                    return
                }
                else -> {
                    // Продолжаем отправку
                }
            }

            // Очищаем поле ввода и включаем индикатор загрузки
            viewModel._uiState.update {
                it.copy(
                    inputText = "",
                    isLoading = true,
                    error = null
                )
            }
            // chatId and selectedMode come from a snapshot taken right after clearing the input,
            // so changing them during streaming does not redirect this send.
            val stateBeforeSend = viewModel._uiState.value

            // CancellationException is caught ahead of Exception, so a cancelled send saves the
            // partial response instead of showing an error, and the cancellation is not rethrown.
            try {
                val messageFlow = viewModel.repository.sendMessage(
                    chatId = stateBeforeSend.chatId,
                    userMessage = text,
                    mode = stateBeforeSend.selectedMode,
                )

                // MutableStateFlow.update may rerun its lambda if the state changed concurrently.
                // For that reason the placeholder index is recomputed from currentState on each
                // run.
                messageFlow.collect { message ->
                    viewModel._uiState.update { currentState ->
                        // Находим placeholder или создаём новый
                        val placeholderIndex =
                            currentState.messages.indexOfLast { it.role == MessageRole.ASSISTANT && it.isStreaming }
                        when {
                            // The placeholder is the last assistant message still flagged as
                            // streaming. For example, [user, assistant(streaming)] gives index 1.
                            placeholderIndex >= 0 -> {
                                // A finished message replaces the placeholder whole, including its
                                // isStreaming flag, so later emissions no longer treat that
                                // message as a placeholder.
                                if (!message.isStreaming) {
                                    // Завершённый ответ
                                    val updated = currentState.messages.toMutableList()
                                    updated[placeholderIndex] = message
                                    currentState.copy(
                                        messages = updated,
                                        isLoading = false,
                                        isGenerating = false,
                                        isStreaming = false,
                                        streamingContent = ""
                                    )
                                } else {
                                    // Стриминг текста — обновляем placeholder
                                    val updated = currentState.messages.toMutableList()
                                    // Only the content is copied, so the placeholder stays
                                    // streaming and is found again. The content is replaced rather
                                    // than appended: chunks "Hel" then "Hello" leave "Hello".
                                    updated[placeholderIndex] = updated[placeholderIndex]
                                        .copy(content = message.content)
                                    currentState.copy(
                                        messages = updated,
                                        streamingContent = message.content,
                                        isStreaming = true
                                    )
                                }
                            }

                            else -> {
                                // Нет placeholder — добавляем сообщение
                                if (!message.isStreaming) {
                                    // A finished message with no placeholder is appended and all
                                    // progress flags are cleared.
                                    currentState.copy(
                                        messages = currentState.messages + message,
                                        isLoading = false,
                                        isGenerating = false,
                                        isStreaming = false,
                                        streamingContent = ""
                                    )
                                } else {
                                    // The first streaming chunk is appended. If its role is
                                    // ASSISTANT, later chunks find it as the placeholder.
                                    currentState.copy(
                                        messages = currentState.messages + message,
                                        streamingContent = message.content,
                                        isStreaming = true
                                    )
                                }
                            }
                        }
                    }
                }

                // This runs after the flow completes and clears loading even if no non-streaming
                // message arrived. isStreaming is not reset here.
                viewModel._uiState.update { s ->
                    s.copy(
                        inputText = "",
                        isLoading = false
                    )
                }
            } catch (e: CancellationException) {
                // Отмена не пробрасывается дальше: выполняем обработку вне отмены
                withContext(d2_2.b) { viewModel.savePartialResponse() }
            } catch (e: Exception) {
                // Отображаем только короткое сообщение об ошибке.
                val errorMessage = e.localizedMessage ?: "Проверьте подключение"

                // When the exception has no localized message, the error reads with the connection
                // hint instead.
                viewModel._uiState.update { s ->
                    s.copy(
                        inputText = "",
                        isLoading = false,
                        error = "Ошибка: $errorMessage"
                    )
                }
            } finally {
                // This runs after success, failure and cancellation alike, using the same context
                // as the partial-response save.
                withContext(d2_2.b) { viewModel.updateUsage() }
            }
}
