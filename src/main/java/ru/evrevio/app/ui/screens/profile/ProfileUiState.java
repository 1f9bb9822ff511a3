/*
 * Immutable snapshot of the profile screen. It holds login status, the user's name, avatar and id,
 * the subscription tier with expiry and auto-renewal, two loading flags, error and success
 * messages, and an account-deleted flag. Changes are made by building a new instance through copy.
 * equals and hashCode cover all twelve fields, so a state holder can tell a real change from a
 * repeated value. currentTier is the only string that must be non-null; the others may be null.
 */
package ru.evrevio.app.ui.screens.profile;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileUiState {
    public final boolean accountDeleted;
    public final boolean autoRenew;
    public final String currentTier;
    public final String error;
    public final boolean isLoading;
    public final boolean isLoggedIn;
    public final boolean isVkAuthLoading;
    public final String successMessage;
    public final String tierExpiry;
    public final String vkAvatar;
    public final String vkName;
    public final String vkUserId;

    /**
     * Throws from checkNotNullParameter when currentTier is null; no other argument is checked.
     */
    public ProfileUiState(boolean isLoggedIn, String vkName, String vkAvatar, String vkUserId, String currentTier, String tierExpiry, boolean autoRenew, boolean isLoading, String error, String successMessage, boolean accountDeleted, boolean isVkAuthLoading) {
        Intrinsics.checkNotNullParameter(currentTier, "currentTier");
        this.isLoggedIn = isLoggedIn;
        this.vkName = vkName;
        this.vkAvatar = vkAvatar;
        this.vkUserId = vkUserId;
        this.currentTier = currentTier;
        this.tierExpiry = tierExpiry;
        this.autoRenew = autoRenew;
        this.isLoading = isLoading;
        this.error = error;
        this.successMessage = successMessage;
        this.accountDeleted = accountDeleted;
        this.isVkAuthLoading = isVkAuthLoading;
    }

    // Each set bit of mask keeps the old state's value for that field
    public static ProfileUiState copy(ProfileUiState profileUiState, boolean isLoggedIn, String vkName, String vkAvatar, String vkUserId, String currentTier, String tierExpiry, boolean autoRenew, boolean isLoading, String error, String successMessage, boolean accountDeleted, boolean isVkAuthLoading, int mask) {
        boolean newIsLoggedIn = (mask & 1) != 0 ? profileUiState.isLoggedIn : isLoggedIn;
        String newVkName = (mask & 2) != 0 ? profileUiState.vkName : vkName;
        String newVkAvatar = (mask & 4) != 0 ? profileUiState.vkAvatar : vkAvatar;
        String newVkUserId = (mask & 8) != 0 ? profileUiState.vkUserId : vkUserId;
        String newCurrentTier = (mask & 16) != 0 ? profileUiState.currentTier : currentTier;
        String newTierExpiry = (mask & 32) != 0 ? profileUiState.tierExpiry : tierExpiry;
        boolean newAutoRenew = (mask & 64) != 0 ? profileUiState.autoRenew : autoRenew;
        boolean newIsLoading = (mask & 128) != 0 ? profileUiState.isLoading : isLoading;
        String newError = (mask & 256) != 0 ? profileUiState.error : error;
        String newSuccessMessage = (mask & 512) != 0 ? profileUiState.successMessage : successMessage;
        boolean newAccountDeleted = (mask & 1024) != 0 ? profileUiState.accountDeleted : accountDeleted;
        boolean newIsVkAuthLoading = (mask & 2048) != 0 ? profileUiState.isVkAuthLoading : isVkAuthLoading;
        profileUiState.getClass();
        // The check runs on the merged value. A null currentTier argument therefore passes when
        // bit 16 keeps the old tier, and fails when the argument is used.
        Intrinsics.checkNotNullParameter(newCurrentTier, "currentTier");
        return new ProfileUiState(newIsLoggedIn, newVkName, newVkAvatar, newVkUserId, newCurrentTier, newTierExpiry, newAutoRenew, newIsLoading, newError, newSuccessMessage, newAccountDeleted, newIsVkAuthLoading);
    }

    @Override
    public final boolean equals(Object obj) {
        // Fields are compared in declaration order, booleans with != and strings with
        // Intrinsics.areEqual, which treats two nulls as equal. The first difference returns
        // false.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileUiState)) {
            return false;
        }
        ProfileUiState profileUiState = (ProfileUiState) obj;
        if (this.isLoggedIn != profileUiState.isLoggedIn) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vkName, profileUiState.vkName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vkAvatar, profileUiState.vkAvatar)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vkUserId, profileUiState.vkUserId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentTier, profileUiState.currentTier)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tierExpiry, profileUiState.tierExpiry)) {
            return false;
        }
        if (this.autoRenew != profileUiState.autoRenew) {
            return false;
        }
        if (this.isLoading != profileUiState.isLoading) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, profileUiState.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.successMessage, profileUiState.successMessage)) {
            return false;
        }
        if (this.accountDeleted != profileUiState.accountDeleted) {
            return false;
        }
        return this.isVkAuthLoading == profileUiState.isVkAuthLoading;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is added and the running sum multiplied by 31, with a null string
        // counting as 0. currentTier needs no null check because the constructor rejects null. The
        // last field is added without a final multiply, and int overflow simply wraps.
        int hash = Boolean.hashCode(this.isLoggedIn) * 31;
        hash = (hash + (this.vkName == null ? 0 : this.vkName.hashCode())) * 31;
        hash = (hash + (this.vkAvatar == null ? 0 : this.vkAvatar.hashCode())) * 31;
        hash = (hash + (this.vkUserId == null ? 0 : this.vkUserId.hashCode())) * 31;
        hash = (hash + this.currentTier.hashCode()) * 31;
        hash = (hash + (this.tierExpiry == null ? 0 : this.tierExpiry.hashCode())) * 31;
        hash = (hash + Boolean.hashCode(this.autoRenew)) * 31;
        hash = (hash + Boolean.hashCode(this.isLoading)) * 31;
        hash = (hash + (this.error == null ? 0 : this.error.hashCode())) * 31;
        hash = (hash + (this.successMessage != null ? this.successMessage.hashCode() : 0)) * 31;
        hash = (hash + Boolean.hashCode(this.accountDeleted)) * 31;
        return Boolean.hashCode(this.isVkAuthLoading) + hash;
    }

    @Override
    public final String toString() {
        // Prints every field, including the user's name, id, avatar and messages, so logging this
        // string writes those values out.
        return "ProfileUiState(isLoggedIn=" + this.isLoggedIn + ", vkName=" + this.vkName + ", vkAvatar=" + this.vkAvatar
                + ", vkUserId=" + this.vkUserId + ", currentTier=" + this.currentTier + ", tierExpiry=" + this.tierExpiry
                + ", autoRenew=" + this.autoRenew + ", isLoading=" + this.isLoading + ", error=" + this.error
                + ", successMessage=" + this.successMessage + ", accountDeleted=" + this.accountDeleted
                + ", isVkAuthLoading=" + this.isVkAuthLoading + ")";
    }
}
