/*
 * Pairs an emoji and a label with two Compose colors held as their packed long values. equals and
 * hashCode work on those raw longs through Color's value-class helpers. toString formats both
 * colors with Color.toString_impl rather than printing the bare numbers.
 */
package ru.evrevio.app.ui.screens.imagegen;

import androidx.compose.ui.graphics.Color;

public final class StyleItem {
    public final long color1;
    public final long color2;
    public final String emoji;
    public final String label;

    /**
     * No argument is checked here, but hashCode calls emoji.hashCode() directly, so an item with a
     * null emoji cannot be hashed.
     */
    public StyleItem(String emoji, String label, long color1, long color2) {
        this.emoji = emoji;
        this.label = label;
        this.color1 = color1;
        this.color2 = color2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof StyleItem)) {
            return false;
        }

        StyleItem otherItem = (StyleItem) other;
        if (!p5.x1_2.f(this.emoji, otherItem.emoji)) {
            return false;
        }

        if (!p5.x1_2.f(this.label, otherItem.label)) {
            return false;
        }

        if (!Color.equals_impl0(this.color1, otherItem.color1)) {
            return false;
        }

        if (!Color.equals_impl0(this.color2, otherItem.color2)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Folds emoji, label, color1 and color2 in that order with factor 31, the same order
        // equals compares them; color2's hash is added last without a multiply.
        int result = this.emoji.hashCode() * 31;
        result = androidx.compose.animation.a_2.e(this.label, result, 31);
        result = androidx.compose.foundation.text.selection.a_2.a(this.color1, result, 31);
        return Color.hashCode_impl(this.color2) + result;
    }

    @Override
    public final String toString() {
        String color1Hex = Color.toString_impl(this.color1);
        String color2Hex = Color.toString_impl(this.color2);

        return "StyleItem(emoji=" + this.emoji + ", label=" + this.label + ", color1=" + color1Hex + ", color2=" + color2Hex + ")";
    }
}
