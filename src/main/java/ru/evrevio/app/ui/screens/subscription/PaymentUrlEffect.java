/*
 * One-shot coroutine body that reads the current subscription UI state and, if a payment URL is
 * present, opens it with an ACTION_VIEW intent and then asks the view model to clear it. The
 * state, context and view model are captured at construction. create builds a fresh copy bound to
 * a new continuation, and invoke runs that copy.
 */
package ru.evrevio.app.ui.screens.subscription;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.State;

import p5.x1_2;

public final class PaymentUrlEffect extends j7.i_2 implements p7.e_2 {
    public final Context $context;
    public final State $state;
    public final SubscriptionViewModel $viewModel;

    public PaymentUrlEffect(State state, Context context, SubscriptionViewModel subscriptionViewModel, h7.e_2 continuation) {
        super(2, continuation);
        this.$state = state;
        this.$context = context;
        this.$viewModel = subscriptionViewModel;
    }

    @Override
    public final h7.e_2 create(Object obj, h7.e_2 continuation) {
        return new PaymentUrlEffect(this.$state, this.$context, this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PaymentUrlEffect) create(scope, (h7.e_2) continuation)).invokeSuspend(d7.y.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        x1_2.N0(obj);
        String paymentUrl = ((SubscriptionUiState) this.$state.getValue()).paymentUrl;
        // A null URL means no payment page is pending, so nothing is launched and the body just
        // returns.
        if (paymentUrl != null) {
            this.$context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(paymentUrl)));
            // Clearing after launching stops the same URL from opening again if the effect reruns
            // against unchanged state.
            this.$viewModel.clearPaymentUrl();
        }
        return d7.y.a;
    }
}
