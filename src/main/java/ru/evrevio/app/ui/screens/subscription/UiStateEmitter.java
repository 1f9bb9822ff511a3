/*
 * Flow collector that writes each received string into one field of the view model's state.
 * targetField, fixed at construction, picks the field. emit casts the value to String and hands it
 * to updateState. updateState replaces the state through a compare-and-set loop, so concurrent
 * updates to other fields are not lost.
 */
package ru.evrevio.app.ui.screens.subscription;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class UiStateEmitter implements FlowCollector {
    // 0 updates currentTier, 1 updates tierExpiry, any other value updates vkName.
    public final int targetField;
    public final SubscriptionViewModel viewModel;

    public UiStateEmitter(SubscriptionViewModel subscriptionViewModel, int targetField) {
        this.targetField = targetField;
        this.viewModel = subscriptionViewModel;
    }

    /**
     * Each case retries with a freshly read state until compareAndSet accepts the new copy. Masks 510, 509 and
     * 507 each clear a single bit (1, 2 or 4), so only that one field changes.
     */
    public final Unit updateState(String value) {
        Unit unit = Unit.INSTANCE;
        switch (targetField) {
            case 0: {
                MutableStateFlow stateFlow = viewModel._uiState;
                Object current;
                do {
                    current = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(current, SubscriptionUiState.copy((SubscriptionUiState) current, value, null, null, false, null, null, false, null, null, 510)));
                return unit;
            }
            case 1: {
                MutableStateFlow stateFlow = viewModel._uiState;
                Object current;
                do {
                    current = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(current, SubscriptionUiState.copy((SubscriptionUiState) current, null, value, null, false, null, null, false, null, null, 509)));
                return unit;
            }
            default: {
                MutableStateFlow stateFlow = viewModel._uiState;
                Object current;
                do {
                    current = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(current, SubscriptionUiState.copy((SubscriptionUiState) current, null, null, value, false, null, null, false, null, null, 507)));
                return unit;
            }
        }
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (targetField) {
            case 0:
                // All three branches make the same call, since updateState does the field choice.
                // A value that is not a String throws ClassCastException at this cast.
                updateState((String) value);
                return unit;
            case 1:
                updateState((String) value);
                return unit;
            default:
                updateState((String) value);
                return unit;
        }
    }
}
