/*
 * Forwards one of three flows into the chat view model's UI state, chosen by the kind given at
 * construction. Each update reads the current ChatUiState and builds a copy that replaces only the
 * fields for that kind. It then retries compareAndSet until no other writer has changed the state
 * in between. Because emit never suspends, it returns Unit directly and ignores the continuation.
 */
package ru.evrevio.app.ui.screens.chat;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;
import kotlin.coroutines.Continuation;

import ru.evrevio.app.data.repository.UsageStats;

// kind 0: usage stats, kind 1: network availability, otherwise: streamed response text
public final class UiStateCollector implements FlowCollector {
   public final int kind;
   public final ChatViewModel viewModel;

   public UiStateCollector(ChatViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   public final Unit setCurrentResponse(String response) {
      Unit unit = Unit.INSTANCE;
      int kind = this.kind;
      ChatViewModel viewModel = this.viewModel;
      // Case 2 and default run the same update. Mask 2031 (0x7EF) keeps every field except
      // currentResponse, so each emitted string replaces the whole stored text rather than being
      // appended to it.
      switch (kind) {
         case 2:
            {
               MutableStateFlow uiState = viewModel._uiState;
               StateFlowImpl state;
               Object value;
               do {
                  state = (StateFlowImpl) uiState;
               } while (!state.compareAndSet(value = state.getValue(),
                       ChatUiState.copy((ChatUiState) value, 0L, null, null, null, response, false, null, null, false, false, 2031)));
               return unit;
            }
         default:
            {
               MutableStateFlow uiState = viewModel._uiState;
               StateFlowImpl state;
               Object value;
               do {
                  state = (StateFlowImpl) uiState;
               } while (!state.compareAndSet(value = state.getValue(),
                       ChatUiState.copy((ChatUiState) value, 0L, null, null, null, response, false, null, null, false, false, 2031)));
               return unit;
            }
      }
   }

   @Override
   public final Object emit(Object item, Continuation continuation) {
      Unit unit = Unit.INSTANCE;
      int kind = this.kind;
      ChatViewModel viewModel = this.viewModel;
      switch (kind) {
         case 0:
            {
               // Mask 1279 (0x4FF) leaves bits 0x100 and 0x200 clear, so usage and canSend are
               // replaced. canSend follows messagesRemaining: a count of 3 gives true, while 0 or
               // a negative count gives false.
               UsageStats stats = (UsageStats) item;
               MutableStateFlow uiState = viewModel._uiState;
               StateFlowImpl state;
               Object value;
               do {
                  state = (StateFlowImpl) uiState;
               } while (!state.compareAndSet(value = state.getValue(),
                       ChatUiState.copy((ChatUiState) value, 0L, null, null, null, null, false, null, stats,
                       stats.getMessagesRemaining() > 0, false, 1279)));
               return unit;
            }
         case 1:
            {
               // The item must be a non-null Boolean, because unboxing null throws. Mask 1023
               // (0x3FF) clears only 0x400, so isOffline is replaced by the negation: true
               // (connected) gives false.
               boolean isConnected = (Boolean) item;
               MutableStateFlow uiState = viewModel._uiState;
               StateFlowImpl state;
               Object value;
               do {
                  state = (StateFlowImpl) uiState;
               } while (!state.compareAndSet(value = state.getValue(),
                       ChatUiState.copy((ChatUiState) value, 0L, null, null, null, null, false, null, null, false, !isConnected,
                       1023)));
               return unit;
            }
         case 2:
            {
               // Any kind other than 0 or 1 treats the item as a String, and a non-string item
               // fails the cast.
               setCurrentResponse((String) item);
               return unit;
            }
         default:
            {
               setCurrentResponse((String) item);
               return unit;
            }
      }
   }
}
