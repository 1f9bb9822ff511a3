/*
 * Immutable snapshot of the home screen: recent chats, usage stats, the custom mode flag, tile
 * order, user tier, vkName and vkAvatar, and the last mode. Changes go through copy, whose bit
 * mask picks which fields keep their old values. Equality covers every field, so an unchanged copy
 * does not count as a new state.
 */
package ru.evrevio.app.ui.screens.home;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.evrevio.app.data.db.entity.ConversationEntity;
import ru.evrevio.app.data.repository.UsageStats;

public final class HomeUiState {
    public final List<ConversationEntity> recentChats;
    public final UsageStats usage;
    public final boolean customModeEnabled;
    public final List<String> modeOrder;
    public final String userTier;
    public final String vkName;
    public final String vkAvatar;
    public final String lastMode;
    
    /**
     * Only vkName and vkAvatar may be null; hashCode dereferences every other reference field
     * directly.
     */
    public HomeUiState(List recentChats, UsageStats usage, boolean customModeEnabled, List modeOrder,
            String userTier, String vkName, String vkAvatar, String lastMode) {
        this.recentChats = recentChats;
        this.usage = usage;
        this.customModeEnabled = customModeEnabled;
        this.modeOrder = modeOrder;
        this.userTier = userTier;
        this.vkName = vkName;
        this.vkAvatar = vkAvatar;
        this.lastMode = lastMode;
    }
    
    /** Копия состояния: поля, чей бит в mask установлен, берутся из state. */
    public static HomeUiState copy(HomeUiState state, List recentChats, UsageStats usage, boolean customModeEnabled,
            List modeOrder, String userTier, String vkName, String vkAvatar, String lastMode, int mask) {
        // Bit layout: 1 recentChats, 2 usage, 4 customModeEnabled, 8 modeOrder, 0x10 userTier,
        // 0x20 vkName, 0x40 vkAvatar, 0x80 lastMode. A clear bit takes the matching argument
        // instead.
        List chats;
        // For example, mask 0xFE keeps every field of state except recentChats, so only the chat
        // list argument matters and the rest may be anything. Mask 0 ignores state entirely, and
        // mask 0xFF copies every field from state.
        if ((mask & 1) != 0) {
            chats = state.recentChats;
        } else {
            chats = recentChats;
        }
        UsageStats stats;
        if ((mask & 2) != 0) {
            stats = state.usage;
        } else {
            stats = usage;
        }
        boolean custom = (mask & 4) != 0 ? state.customModeEnabled : customModeEnabled;
        List order;
        if ((mask & 8) != 0) {
            order = state.modeOrder;
        } else {
            order = modeOrder;
        }
        String tier;
        if ((mask & 0x10) != 0) {
            tier = state.userTier;
        } else {
            tier = userTier;
        }
        String name = (mask & 0x20) != 0 ? state.vkName : vkName;
        String avatar = (mask & 0x40) != 0 ? state.vkAvatar : vkAvatar;
        String mode;
        if ((mask & 0x80) != 0) {
            mode = state.lastMode;
        } else {
            mode = lastMode;
        }
        // A new object is always returned, even with mask 0xFF, so identity cannot detect an
        // unchanged copy; equals can.
        return new HomeUiState(chats, stats, custom, order, tier, name, avatar, mode);
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeUiState)) {
            return false;
        }
        HomeUiState state = (HomeUiState) other;
        if (!Intrinsics.areEqual(recentChats, state.recentChats)) {
            return false;
        }
        if (!Intrinsics.areEqual(usage, state.usage)) {
            return false;
        }
        if (customModeEnabled != state.customModeEnabled) {
            return false;
        }
        if (!Intrinsics.areEqual(modeOrder, state.modeOrder)) {
            return false;
        }
        if (!Intrinsics.areEqual(userTier, state.userTier)) {
            return false;
        }
        if (!Intrinsics.areEqual(vkName, state.vkName)) {
            return false;
        }
        if (!Intrinsics.areEqual(vkAvatar, state.vkAvatar)) {
            return false;
        }
        if (!Intrinsics.areEqual(lastMode, state.lastMode)) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Same multiplier-31 fold in field order as the constructor.
        int chatsHash = recentChats.hashCode() * 31;
        int usageHash = (usage.hashCode() + chatsHash) * 31;
        int customHash = (usageHash + Boolean.hashCode(customModeEnabled)) * 31;
        int orderHash = (customHash + modeOrder.hashCode()) * 31;
        int tierHash = (orderHash + userTier.hashCode()) * 31;
        // A null vkName adds 0, so the running value here is just tierHash * 31.
        int nameHash = (tierHash + (vkName == null ? 0 : vkName.hashCode())) * 31;
        int avatarHash = (nameHash + (vkAvatar != null ? vkAvatar.hashCode() : 0)) * 31;
        return lastMode.hashCode() + avatarHash;
    }
    
    @Override
    public final String toString() {
        // Includes the whole recentChats list, so the text grows with the number of chats.
        return new StringBuilder("HomeUiState(recentChats=").append(recentChats)
                .append(", usage=").append(usage).append(", customModeEnabled=").append(customModeEnabled)
                .append(", modeOrder=").append(modeOrder).append(", userTier=").append(userTier)
                .append(", vkName=").append(vkName).append(", vkAvatar=").append(vkAvatar)
                .append(", lastMode=").append(lastMode).append(")").toString();
    }
}
