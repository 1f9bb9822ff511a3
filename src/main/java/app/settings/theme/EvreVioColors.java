package app.settings.theme;

import androidx.compose.ui.graphics.Color;

import strings.StringBuilderUtil;

public final class EvreVioColors {
    /**
     * Each color is a Compose Color kept as its raw long. Comparing, hashing and printing
     * therefore go through Color's static helpers, not through the long itself.
     */
    public final long background;
    public final long glassBg;
    public final long glassBorder;
    public final boolean isDark;
    public final long surface;
    public final long surface2;
    public final long surface3;
    public final long textPrimary;
    public final long textSecondary;
    public final long textTertiary;

    /**
     * Parameter order differs from field declaration order. All nine colors share the type long,
     * so swapped arguments still compile and silently show wrong colors.
     */
    public EvreVioColors(long background, long surface, long surface2, long surface3, long glassBg, long glassBorder, long textPrimary, long textSecondary, long textTertiary, boolean isDark) {
        this.background = background;
        this.surface = surface;
        this.surface2 = surface2;
        this.surface3 = surface3;
        this.glassBg = glassBg;
        this.glassBorder = glassBorder;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
        this.isDark = isDark;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EvreVioColors)) {
            return false;
        }
        EvreVioColors evreVioColors = (EvreVioColors) obj;
        // Compares every color and isDark. A new field must be added here, in hashCode and in
        // toString, or equal objects may hash or print differently.
        return Color.equals_impl0(this.background, evreVioColors.background) && Color.equals_impl0(this.surface, evreVioColors.surface) && Color.equals_impl0(this.surface2, evreVioColors.surface2) && Color.equals_impl0(this.surface3, evreVioColors.surface3) && Color.equals_impl0(this.glassBg, evreVioColors.glassBg) && Color.equals_impl0(this.glassBorder, evreVioColors.glassBorder) && Color.equals_impl0(this.textPrimary, evreVioColors.textPrimary) && Color.equals_impl0(this.textSecondary, evreVioColors.textSecondary) && Color.equals_impl0(this.textTertiary, evreVioColors.textTertiary) && this.isDark == evreVioColors.isDark;
    }

    public final int hashCode() {
        // Chains the fields from background through textTertiary with 31 passed at each step. The
        // order here fixes the hash value but not equality.
        int hash = androidx.compose.foundation.text.selection.a_2.a(this.textTertiary, androidx.compose.foundation.text.selection.a_2.a(this.textSecondary, androidx.compose.foundation.text.selection.a_2.a(this.textPrimary, androidx.compose.foundation.text.selection.a_2.a(this.glassBorder, androidx.compose.foundation.text.selection.a_2.a(this.glassBg, androidx.compose.foundation.text.selection.a_2.a(this.surface3, androidx.compose.foundation.text.selection.a_2.a(this.surface2, androidx.compose.foundation.text.selection.a_2.a(this.surface, Color.hashCode_impl(this.background) * 31, 31), 31), 31), 31), 31), 31), 31), 31);
        // isDark is added last, contributing 1231 when true and 1237 when false.
        return Boolean.hashCode(this.isDark) + hash;
    }

    public final String toString() {
        String string = Color.toString_impl(this.background);
        String string2 = Color.toString_impl(this.surface);
        String string3 = Color.toString_impl(this.surface2);
        String string4 = Color.toString_impl(this.surface3);
        String string5 = Color.toString_impl(this.glassBg);
        String string6 = Color.toString_impl(this.glassBorder);
        String string7 = Color.toString_impl(this.textPrimary);
        String string8 = Color.toString_impl(this.textSecondary);
        String string9 = Color.toString_impl(this.textTertiary);
        // Prints the fields in constructor order, with colors in Color's own string form.
        StringBuilder builder = androidx.datastore.preferences.protobuf.a_2.p("EvreVioColors(background=", string, ", surface=", string2, ", surface2=");
        StringBuilderUtil.i(builder, string3, ", surface3=", string4, ", glassBg=");
        StringBuilderUtil.i(builder, string5, ", glassBorder=", string6, ", textPrimary=");
        StringBuilderUtil.i(builder, string7, ", textSecondary=", string8, ", textTertiary=");
        builder.append(string9);
        builder.append(", isDark=");
        builder.append(this.isDark);
        builder.append(")");
        return builder.toString();
    }
}
