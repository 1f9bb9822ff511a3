/*
 * Value type for one AI assistant mode shown as a tile. Equality, hashing and text form cover all
 * four fields, so two modes built from the same values compare equal and behave as one key in maps
 * or sets.
 */
package ru.evrevio.app.ui.screens.home;

import androidx.compose.ui.graphics.Color;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Режим ИИ-ассистента: идентификатор, подпись, эмодзи и цвета градиента плашки.
 */
public final class AiMode {
    public final String id;
    public final String label;
    public final String emoji;
    public final List<Color> gradientColors;
    
    /**
     * No argument is checked here, but hashCode calls hashCode on id, label, emoji and
     * gradientColors, so all four must be non-null.
     */
    public AiMode(String id, String label, String emoji, List gradientColors) {
        this.id = id;
        this.label = label;
        this.emoji = emoji;
        this.gradientColors = gradientColors;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AiMode)) {
            return false;
        }
        AiMode mode = (AiMode) other;
        if (!Intrinsics.areEqual(id, mode.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(label, mode.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(emoji, mode.emoji)) {
            return false;
        }
        // List equality compares the colours element by element in order, so the same colours in
        // another order make a different mode.
        if (!Intrinsics.areEqual(gradientColors, mode.gradientColors)) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. For example, field hashes 1,
        // 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
        int idHash = id.hashCode() * 31;
        int labelHash = (idHash + label.hashCode()) * 31;
        int emojiHash = (labelHash + emoji.hashCode()) * 31;
        return gradientColors.hashCode() + emojiHash;
    }
    
    @Override
    public final String toString() {
        return "AiMode(id=" + id + ", label=" + label + ", emoji=" + emoji + ", gradientColors=" + gradientColors + ")";
    }
}
