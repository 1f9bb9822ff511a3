/*
 * Immutable snapshot of the history screen: the conversations to show and whether a search is
 * running. Equality and hashing cover both fields, so setting an equal state on a MutableStateFlow
 * does not notify collectors.
 */
package ru.evrevio.app.ui.screens.history;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.evrevio.app.data.db.entity.ConversationEntity;

public final class HistoryUiState {
    public final List<ConversationEntity> conversations;
    public final boolean isSearching;
    
    /**
     * The list reference is kept as given. conversations must be non-null because hashCode calls
     * conversations.hashCode() directly.
     */
    public HistoryUiState(List conversations, boolean isSearching) {
        this.conversations = conversations;
        this.isSearching = isSearching;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistoryUiState)) {
            return false;
        }
        HistoryUiState state = (HistoryUiState) other;
        if (!Intrinsics.areEqual(conversations, state.conversations)) {
            return false;
        }
        return isSearching == state.isSearching;
    }
    
    @Override
    public final int hashCode() {
        // Combines the two fields with multiplier 31. For example, a list hash of 1 and
        // isSearching false gives 1*31 + 1237 = 1268.
        int conversationsHash = conversations.hashCode() * 31;
        return Boolean.hashCode(isSearching) + conversationsHash;
    }
    
    @Override
    public final String toString() {
        return "HistoryUiState(conversations=" + conversations + ", isSearching=" + isSearching + ")";
    }
}
