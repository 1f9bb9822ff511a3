/*
 * Receives each message list emitted for one conversation and writes it into the view model's UI
 * state, together with the conversation id captured at construction. emit returns Unit directly
 * without suspending, and the continuation goes unused.
 */
package ru.evrevio.app.ui.screens.chat;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class MessagesCollector implements FlowCollector {
   public final ChatViewModel viewModel;
   public final long conversationId;

   public MessagesCollector(ChatViewModel viewModel, long conversationId) {
      this.viewModel = viewModel;
      this.conversationId = conversationId;
   }

   @Override
   public final Object emit(Object item, Continuation continuation) {
      List messages = (List) item;
      MutableStateFlow uiState = this.viewModel._uiState;
      long conversationId = this.conversationId;

      StateFlowImpl state;
      Object current;
      ChatUiState currentState;
      // Reads the current state and retries until compareAndSet succeeds, so concurrent updates
      // from other collectors are not overwritten; uiState must be a StateFlowImpl, or the cast
      // fails. Mask 2038 (0x7F6) clears only bits 0x1 and 0x8, so just conversationId and messages
      // come from the arguments.
      do {
         state = (StateFlowImpl) uiState;
         Object value;
         current = value = state.getValue();
         currentState = (ChatUiState) value;
      } while (!state.compareAndSet(current, ChatUiState.copy(currentState, conversationId, null, null, messages, null, false, null, null, false, false, 2038)));

      return Unit.INSTANCE;
   }
}
