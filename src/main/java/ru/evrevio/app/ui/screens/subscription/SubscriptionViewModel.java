/*
 * Holds the subscription screen's state in a mutable state flow and exposes it read-only through
 * getUiState. The constructor seeds a free-tier state and launches four coroutines in the
 * view-model scope, which are cancelled when the view model is cleared. activatePromoCode and
 * startPayment each launch one more action coroutine. The three clear methods reset fields with a
 * compare-and-set retry loop, so they never overwrite a change another coroutine made between the
 * read and the write.
 */
package ru.evrevio.app.ui.screens.subscription;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import ru.evrevio.app.data.repository.ChatRepository;

@StabilityInferred(parameters = 0)
@HiltViewModel
public final class SubscriptionViewModel extends ViewModel {
    public static final int $stable = 8;
    /**
     * Package-visible so UiStateEmitter can write into it, while the UI only sees the read-only
     * uiState.
     */
    final MutableStateFlow<SubscriptionUiState> _uiState;
    final ChatRepository repository;
    private final StateFlow<SubscriptionUiState> uiState;

    @Inject
    public SubscriptionViewModel(ChatRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        // Starting state: tier "free", every other text null and both loading flags false.
        this._uiState = StateFlowKt.MutableStateFlow(new SubscriptionUiState("free", null, null, false, null, null, false, null, null));
        // Read-only view over the same flow, so callers observe updates but cannot set values.
        this.uiState = FlowKt.asStateFlow(this._uiState);
        // Each coroutine receives this view model. The empty context makes it inherit the scope's
        // dispatcher, and the default start schedules it at once.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectTierAction(this, null));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectTierExpiryAction(this, null));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectVkNameAction(this, null));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserStatusSync(this, null));
    }

    public final void activatePromoCode(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        // Returns without waiting, while the launched coroutine runs in the view-model scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivatePromoCodeAction(this, code, null));
    }

    public final void clearPaymentError() {
        SubscriptionUiState value;
        // Retries with a freshly read value until compareAndSet accepts the replacement. Mask 383 keeps every
        // field except paymentError, which becomes null.
        do {
            value = this._uiState.getValue();
        } while (!this._uiState.compareAndSet(value, SubscriptionUiState.copy(value, null, null, null, false, null, null, false, null, null, 383)));
    }

    public final void clearPaymentUrl() {
        SubscriptionUiState value;
        // Mask 255 clears only bit 256, so paymentUrl becomes null and every other field is kept.
        // PaymentUrlEffect calls this after opening the URL.
        do {
            value = this._uiState.getValue();
        } while (!this._uiState.compareAndSet(value, SubscriptionUiState.copy(value, null, null, null, false, null, null, false, null, null, 255)));
    }

    public final void clearPromoResult() {
        SubscriptionUiState value;
        do {
            value = this._uiState.getValue();
        } while (!this._uiState.compareAndSet(value, SubscriptionUiState.copy(value, null, null, null, false, null, null, false, null, null, 463)));
    }

    public final StateFlow<SubscriptionUiState> getUiState() {
        return this.uiState;
    }

    public final void startPayment(String plan) {
        Intrinsics.checkNotNullParameter(plan, "plan");
        // Only null is rejected here, so an empty plan string still launches the action.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreatePaymentAction(this, plan, null));
    }
}
