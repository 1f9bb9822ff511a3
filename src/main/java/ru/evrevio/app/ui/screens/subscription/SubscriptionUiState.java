/*
 * Immutable snapshot of the subscription screen: the current tier, its expiry, a vk name, the
 * loading, error and success results of promo-code and payment requests, and a pending payment
 * URL. Only currentTier must be non-null, and every other reference field may be null to mean
 * absent. Changes go through the static copy method, which builds a new instance from an existing
 * one and a bit mask. Value equality lets a state flow skip emitting a snapshot equal to the
 * current one.
 */
package ru.evrevio.app.ui.screens.subscription;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionUiState {
    /**
     * Never null, because both the constructor and copy check it.
     */
    public final String currentTier;
    public final String paymentError;
    public final boolean paymentLoading;
    /**
     * Non-null while a payment page waits to be opened; PaymentUrlEffect opens it and then has it
     * cleared.
     */
    public final String paymentUrl;
    public final String promoError;
    public final boolean promoLoading;
    public final String promoSuccess;
    public final String tierExpiry;
    public final String vkName;

    public SubscriptionUiState(String currentTier, String tierExpiry, String vkName, boolean promoLoading, String promoError, String promoSuccess, boolean paymentLoading, String paymentError, String paymentUrl) {
        // Rejecting a null tier here is what lets hashCode call currentTier.hashCode() without a
        // guard.
        Intrinsics.checkNotNullParameter(currentTier, "currentTier");
        this.currentTier = currentTier;
        this.tierExpiry = tierExpiry;
        this.vkName = vkName;
        this.promoLoading = promoLoading;
        this.promoError = promoError;
        this.promoSuccess = promoSuccess;
        this.paymentLoading = paymentLoading;
        this.paymentError = paymentError;
        this.paymentUrl = paymentUrl;
    }

    // A set bit in mask keeps the field of state at that position; a clear bit takes the given argument.
    public static SubscriptionUiState copy(SubscriptionUiState state, String currentTier, String tierExpiry, String vkName, boolean promoLoading, String promoError, String promoSuccess, boolean paymentLoading, String paymentError, String paymentUrl, int mask) {
        // Bits follow field order: 1 currentTier, 2 tierExpiry, 4 vkName, 8 promoLoading, 16
        // promoError, 32 promoSuccess, 64 paymentLoading, 128 paymentError, 256 paymentUrl, so all
        // nine set is 511. For example, mask 255 keeps the first eight fields and takes the
        // paymentUrl argument.
        String newCurrentTier = (mask & 1) != 0 ? state.currentTier : currentTier;
        String newTierExpiry = (mask & 2) != 0 ? state.tierExpiry : tierExpiry;
        String newVkName = (mask & 4) != 0 ? state.vkName : vkName;
        boolean newPromoLoading = (mask & 8) != 0 ? state.promoLoading : promoLoading;
        String newPromoError = (mask & 16) != 0 ? state.promoError : promoError;
        String newPromoSuccess = (mask & 32) != 0 ? state.promoSuccess : promoSuccess;
        boolean newPaymentLoading = (mask & 64) != 0 ? state.paymentLoading : paymentLoading;
        String newPaymentError = (mask & 128) != 0 ? state.paymentError : paymentError;
        String newPaymentUrl = (mask & 256) != 0 ? state.paymentUrl : paymentUrl;
        // If every mask bit is clear, state has not been dereferenced yet, so this call makes a
        // null state throw here.
        state.getClass();
        // Checked again because a clear bit 1 would let a null currentTier argument through.
        Intrinsics.checkNotNullParameter(newCurrentTier, "currentTier");
        return new SubscriptionUiState(newCurrentTier, newTierExpiry, newVkName, newPromoLoading, newPromoError, newPromoSuccess, newPaymentLoading, newPaymentError, newPaymentUrl);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubscriptionUiState)) {
            return false;
        }
        SubscriptionUiState subscriptionUiState = (SubscriptionUiState) other;
        // Compares all nine fields, the reference ones with a null-tolerant check.
        return Intrinsics.areEqual(this.currentTier, subscriptionUiState.currentTier) && Intrinsics.areEqual(this.tierExpiry, subscriptionUiState.tierExpiry) && Intrinsics.areEqual(this.vkName, subscriptionUiState.vkName) && this.promoLoading == subscriptionUiState.promoLoading && Intrinsics.areEqual(this.promoError, subscriptionUiState.promoError) && Intrinsics.areEqual(this.promoSuccess, subscriptionUiState.promoSuccess) && this.paymentLoading == subscriptionUiState.paymentLoading && Intrinsics.areEqual(this.paymentError, subscriptionUiState.paymentError) && Intrinsics.areEqual(this.paymentUrl, subscriptionUiState.paymentUrl);
    }

    public final int hashCode() {
        // Folds the nine fields in declaration order with multiplier 31, counting null fields as
        // 0, so states that are equal under equals get equal hashes.
        int hashCode = this.currentTier.hashCode() * 31;
        String tierExpiry = this.tierExpiry;
        int hashCode2 = (hashCode + (tierExpiry == null ? 0 : tierExpiry.hashCode())) * 31;
        String vkName = this.vkName;
        int promoLoadingHash = (((hashCode2 + (vkName == null ? 0 : vkName.hashCode())) * 31) + Boolean.hashCode(this.promoLoading)) * 31;
        String promoError = this.promoError;
        int hashCode3 = (promoLoadingHash + (promoError == null ? 0 : promoError.hashCode())) * 31;
        String promoSuccess = this.promoSuccess;
        int paymentLoadingHash = (((hashCode3 + (promoSuccess == null ? 0 : promoSuccess.hashCode())) * 31) + Boolean.hashCode(this.paymentLoading)) * 31;
        String paymentError = this.paymentError;
        int hashCode4 = (paymentLoadingHash + (paymentError == null ? 0 : paymentError.hashCode())) * 31;
        String paymentUrl = this.paymentUrl;
        return hashCode4 + (paymentUrl != null ? paymentUrl.hashCode() : 0);
    }

    public final String toString() {
        // Lists every field in declaration order, printing null for absent values.
        StringBuilder sb = new StringBuilder("SubscriptionUiState(currentTier=");
        sb.append(this.currentTier);
        sb.append(", tierExpiry=");
        sb.append(this.tierExpiry);
        sb.append(", vkName=");
        sb.append(this.vkName);
        sb.append(", promoLoading=");
        sb.append(this.promoLoading);
        sb.append(", promoError=");
        sb.append(this.promoError);
        sb.append(", promoSuccess=");
        sb.append(this.promoSuccess);
        sb.append(", paymentLoading=");
        sb.append(this.paymentLoading);
        sb.append(", paymentError=");
        sb.append(this.paymentError);
        sb.append(", paymentUrl=");
        return sb.append(this.paymentUrl).append(")").toString();
    }
}
