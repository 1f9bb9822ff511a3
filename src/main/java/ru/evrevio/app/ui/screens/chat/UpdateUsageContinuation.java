/*
 * Continuation that holds updateUsage's progress across suspension and, on resume, calls
 * updateUsage again with itself.
 */
package ru.evrevio.app.ui.screens.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateUsageContinuation extends ContinuationImpl {
   public ChatViewModel savedModel;
   public Object result;
   public int label;
   public final ChatViewModel viewModel;

   public UpdateUsageContinuation(ChatViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit while leaving the lower bits of label as they were, so re-entry sees
      // both the flag and the stored step.
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.updateUsage((Continuation)this);
   }
}
