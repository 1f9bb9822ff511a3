package ru.evrevio.app.ui.screens.subscription;

import d8.l1_2;
import d8.r0_2;

/**
 * Writes each collected string into one field of the view model's state, chosen by targetField.
 */
public final class UiStateEmitter implements d8.i_2 {
    // 0 updates currentTier, 1 updates tierExpiry, any other value updates vkName.
    public final int targetField;
    public final SubscriptionViewModel this$0;

    public UiStateEmitter(SubscriptionViewModel subscriptionViewModel, int targetField) {
        this.targetField = targetField;
        this.this$0 = subscriptionViewModel;
    }

    /**
     * Each case retries with a freshly read state until i accepts the new copy. Masks 510, 509 and
     * 507 each clear a single bit (1, 2 or 4), so only that one field changes.
     */
    public final d7.y updateState(String value) {
        d7.y unit = d7.y.a;
        int targetField = this.targetField;
        SubscriptionViewModel viewModel = this.this$0;
        switch (targetField) {
            case 0: {
                r0_2 stateFlow = viewModel._uiState;
                l1_2 _uiState;
                Object current;
                do {
                    _uiState = (l1_2) stateFlow;
                    current = _uiState.getValue();
                } while (!_uiState.i(current, SubscriptionUiState.copy((SubscriptionUiState) current, value, null, null, false, null, null, false, null, null, 510)));
                return unit;
            }
            case 1: {
                r0_2 stateFlow = viewModel._uiState;
                l1_2 _uiState;
                Object current;
                do {
                    _uiState = (l1_2) stateFlow;
                    current = _uiState.getValue();
                } while (!_uiState.i(current, SubscriptionUiState.copy((SubscriptionUiState) current, null, value, null, false, null, null, false, null, null, 509)));
                return unit;
            }
            default: {
                r0_2 stateFlow = viewModel._uiState;
                l1_2 _uiState;
                Object current;
                do {
                    _uiState = (l1_2) stateFlow;
                    current = _uiState.getValue();
                } while (!_uiState.i(current, SubscriptionUiState.copy((SubscriptionUiState) current, null, null, value, false, null, null, false, null, null, 507)));
                return unit;
            }
        }
    }

    @Override
    public final Object emit(Object value, h7.e_2 continuation) {
        int targetField = this.targetField;
        d7.y unit = d7.y.a;
        switch (targetField) {
            case 0:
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
