package ru.evrevio.app.ui.screens.subscription;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import d8.j1_2;
import d8.l1_2;
import d8.r0_2;
import d8.t0_2;
import d8.y0_2;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import p5.x1_2;

import ru.evrevio.app.data.repository.ChatRepository;

/**
 * Holds the subscription screen state. Every change builds a new SubscriptionUiState from the
 * current value through copy and never edits a field in place.
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class SubscriptionViewModel extends ViewModel {
    public static final int $stable = 8;
    final r0_2 _uiState;
    final ChatRepository repository;
    private final j1_2 uiState;

    @Inject
    public SubscriptionViewModel(ChatRepository repository) {
        x1_2.p(repository, "repository");
        this.repository = repository;
        // Starts on the "free" tier with every other string null and both loading flags false.
        this._uiState = y0_2.d(new SubscriptionUiState("free", null, null, false, null, null, false, null, null));
        l1_2 mutableStateFlow = (l1_2) this._uiState;
        this.uiState = new t0_2(mutableStateFlow);
        // _uiState and uiState are assigned before any of these actions is given this, so none of
        // them can see the fields unset.
        x1_2.r0(f5.a_2.H0(this), null, null, new CollectTierAction(this, null), 3);
        x1_2.r0(f5.a_2.H0(this), null, null, new CollectTierExpiryAction(this, null), 3);
        x1_2.r0(f5.a_2.H0(this), null, null, new CollectVkNameAction(this, null), 3);
        x1_2.r0(f5.a_2.H0(this), null, null, new UserStatusSync(this, null), 3);
    }

    public final void activatePromoCode(String code) {
        x1_2.p(code, "code");
        x1_2.r0(f5.a_2.H0(this), null, null, new ActivatePromoCodeAction(this, code, null), 3);
    }

    public final void clearPaymentError() {
        l1_2 _uiState;
        Object value;
        // Retries with a freshly read value until i accepts the replacement. Mask 383 keeps every
        // field except paymentError, which becomes null.
        do {
            _uiState = (l1_2) this._uiState;
            value = _uiState.getValue();
        } while (!_uiState.i(value, SubscriptionUiState.copy((SubscriptionUiState) value, null, null, null, false, null, null, false, null, null, 383)));
    }

    public final void clearPaymentUrl() {
        l1_2 _uiState;
        Object value;
        // Mask 255 keeps every field except paymentUrl, which becomes null.
        do {
            _uiState = (l1_2) this._uiState;
            value = _uiState.getValue();
        } while (!_uiState.i(value, SubscriptionUiState.copy((SubscriptionUiState) value, null, null, null, false, null, null, false, null, null, 255)));
    }

    public final void clearPromoResult() {
        l1_2 _uiState;
        Object value;
        // Mask 463 clears bits 16 and 32, so promoError and promoSuccess both become null.
        do {
            _uiState = (l1_2) this._uiState;
            value = _uiState.getValue();
        } while (!_uiState.i(value, SubscriptionUiState.copy((SubscriptionUiState) value, null, null, null, false, null, null, false, null, null, 463)));
    }

    public final j1_2 getUiState() {
        return this.uiState;
    }

    public final void startPayment(String plan) {
        x1_2.p(plan, "plan");
        x1_2.r0(f5.a_2.H0(this), null, null, new CreatePaymentAction(this, plan, null), 3);
    }
}
