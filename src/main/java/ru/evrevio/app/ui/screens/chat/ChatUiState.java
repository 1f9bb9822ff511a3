/*
 * Immutable snapshot of the chat screen: conversation id, mode and title, the message list, the
 * partly streamed reply, loading and streaming flags, an error message, usage stats, whether
 * sending is allowed, and whether the device is offline. No instance is ever modified; the static
 * copy method builds a new state in which a bitmask decides, field by field, whether to keep the
 * old value or take the argument. The collectors in this package read the current state, call
 * copy, and publish the result with compare-and-set. StateFlow compares states with equals, so an
 * equal copy does not count as a change.
 */
package ru.evrevio.app.ui.screens.chat;

import java.util.List;
import java.util.Objects;

import ru.evrevio.app.data.repository.UsageStats;

public final class ChatUiState {
    public final long conversationId;
    public final String mode;
    public final String title;
    public final List messages;
    public final String currentResponse;
    public final boolean isLoading;
    public final boolean isStreaming;
    /**
     * Nullable, and the only field whose hash handles null.
     */
    public final String error;
    public final UsageStats usage;
    /**
     * UiStateCollector sets this to messagesRemaining greater than zero whenever new usage stats
     * arrive.
     */
    public final boolean canSend;
    /**
     * UiStateCollector sets this to the negation of each network availability value.
     */
    public final boolean isOffline;

    public ChatUiState(long conversationId, String mode, String title, List messages, String currentResponse,
            boolean isLoading, boolean isStreaming, String error, UsageStats usage, boolean canSend,
            boolean isOffline) {
        // References are stored as given, so the messages list is the caller's own list and is not
        // copied.
        this.conversationId = conversationId;
        this.mode = mode;
        this.title = title;
        this.messages = messages;
        this.currentResponse = currentResponse;
        this.isLoading = isLoading;
        this.isStreaming = isStreaming;
        this.error = error;
        this.usage = usage;
        this.canSend = canSend;
        this.isOffline = isOffline;
    }

    // Each set bit of mask keeps the state's own value; isLoading is reset to false unless bit 0x20 is set
    public static ChatUiState copy(ChatUiState state, long conversationId, String mode, String title, List messages,
            String currentResponse, boolean isStreaming, String error, UsageStats usage, boolean canSend,
            boolean isOffline, int mask) {
        // Bit values in parameter order: 0x1 conversationId, 0x2 mode, 0x4 title, 0x8 messages,
        // 0x10 currentResponse, 0x20 isLoading, 0x40 isStreaming, 0x80 error, 0x100 usage, 0x200
        // canSend, 0x400 isOffline. Example: mask 2031 (0x7EF) has every bit set except 0x10. The
        // result therefore equals state except that currentResponse comes from the argument, and
        // the arguments for kept fields are ignored.
        long newConversationId = (mask & 1) != 0 ? state.conversationId : conversationId;
        String newMode = (mask & 2) != 0 ? state.mode : mode;
        String newTitle = (mask & 4) != 0 ? state.title : title;
        List newMessages = (mask & 8) != 0 ? state.messages : messages;
        String newCurrentResponse = (mask & 0x10) != 0 ? state.currentResponse : currentResponse;
        // There is no isLoading parameter, so a mask without 0x20 always yields false here. Every
        // collector in this package passes a mask with 0x20 set, so each of them keeps the flag.
        boolean newIsLoading = (mask & 0x20) != 0 ? state.isLoading : false;
        boolean newIsStreaming = (mask & 0x40) != 0 ? state.isStreaming : isStreaming;
        String newError = (mask & 0x80) != 0 ? state.error : error;
        UsageStats newUsage = (mask & 0x100) != 0 ? state.usage : usage;
        boolean newCanSend = (mask & 0x200) != 0 ? state.canSend : canSend;
        boolean newIsOffline = (mask & 0x400) != 0 ? state.isOffline : isOffline;
        return new ChatUiState(newConversationId, newMode, newTitle, newMessages, newCurrentResponse, newIsLoading,
                newIsStreaming, newError, newUsage, newCanSend, newIsOffline);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatUiState)) {
            return false;
        }
        ChatUiState other = (ChatUiState) o;
        // Compares all eleven fields. Reference fields go through Objects.equals, so two states
        // that both hold null in the same field still match.
        if (conversationId != other.conversationId) {
            return false;
        }
        if (!Objects.equals(mode, other.mode)) {
            return false;
        }
        if (!Objects.equals(title, other.title)) {
            return false;
        }
        if (!Objects.equals(messages, other.messages)) {
            return false;
        }
        if (!Objects.equals(currentResponse, other.currentResponse)) {
            return false;
        }
        if (isLoading != other.isLoading) {
            return false;
        }
        if (isStreaming != other.isStreaming) {
            return false;
        }
        if (!Objects.equals(error, other.error)) {
            return false;
        }
        if (!Objects.equals(usage, other.usage)) {
            return false;
        }
        if (canSend != other.canSend) {
            return false;
        }
        return isOffline == other.isOffline;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order using the multiply-by-31 scheme. Only error is
        // null-checked; mode, title, messages, currentResponse and usage are dereferenced
        // directly, so hashing requires them to be non-null.
        int result = Long.hashCode(conversationId) * 31;
        result = (mode.hashCode() + result) * 31;
        result = (title.hashCode() + result) * 31;
        result = (messages.hashCode() + result) * 31;
        result = (currentResponse.hashCode() + result) * 31;
        result = (Boolean.hashCode(isLoading) + result) * 31;
        result = (Boolean.hashCode(isStreaming) + result) * 31;
        result = (result + (error == null ? 0 : error.hashCode())) * 31;
        result = (usage.hashCode() + result) * 31;
        result = (Boolean.hashCode(canSend) + result) * 31;
        return Boolean.hashCode(isOffline) + result;
    }

    @Override
    public final String toString() {
        return "ChatUiState(conversationId=" + conversationId + ", mode=" + mode + ", title=" + title + ", messages="
                + messages + ", currentResponse=" + currentResponse + ", isLoading=" + isLoading + ", isStreaming="
                + isStreaming + ", error=" + error + ", usage=" + usage + ", canSend=" + canSend + ", isOffline="
                + isOffline + ")";
    }
}
