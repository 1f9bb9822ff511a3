/*
 * Immutable value pairing a text with an included flag. Equality, hashing and toString cover both
 * fields, so two instances with the same text and flag are interchangeable as list items or map
 * keys.
 */
package ru.evrevio.app.ui.screens.subscription;

import kotlin.jvm.internal.Intrinsics;

public final class Feature {
    public final boolean included;
    public final String text;

    public Feature(String text, boolean included) {
        this.text = text;
        this.included = included;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Feature)) {
            return false;
        }
        Feature feature = (Feature) other;
        // Texts are compared first with a null-tolerant check, and the flag only decides once the
        // texts match.
        return !Intrinsics.areEqual(this.text, feature.text) ? false : this.included == feature.included;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.included) + (this.text.hashCode() * 31);
    }

    public final String toString() {
        return "Feature(text=" + this.text + ", included=" + this.included + ')';
    }
}
