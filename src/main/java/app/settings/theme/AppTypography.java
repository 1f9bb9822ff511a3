package app.settings.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.SystemFontFamily;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class AppTypography {
    public static final Typography typography;

    static {
        // Every style uses the platform default family, so text follows the device font.
        SystemFontFamily family = FontFamily.Companion.getDefault();
        FontWeight.Companion companion = FontWeight.Companion;
        // Arguments follow Typography's order: display, headline, title, body, then label, each
        // large to small. The three nulls sit in the displaySmall, headlineSmall and titleSmall
        // slots.
        typography = new Typography(new TextStyle(0L, TextUnitKt.getSp(32), companion.getExtraBold(), null, null, family, null, TextUnitKt.getSp(-0.5d), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(40), null, null, null, 0, 0, null, 16645977, null), new TextStyle(0L, TextUnitKt.getSp(24), companion.getBold(), null, null, family, null, TextUnitKt.getSp(-0.25d), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(32), null, null, null, 0, 0, null, 16645977, null), null, new TextStyle(0L, TextUnitKt.getSp(22), companion.getBold(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(28), null, null, null, 0, 0, null, 16646105, null), new TextStyle(0L, TextUnitKt.getSp(18), companion.getBold(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(24), null, null, null, 0, 0, null, 16646105, null), null, new TextStyle(0L, TextUnitKt.getSp(16), companion.getSemiBold(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(22), null, null, null, 0, 0, null, 16646105, null), new TextStyle(0L, TextUnitKt.getSp(14), companion.getSemiBold(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16646105, null), null, new TextStyle(0L, TextUnitKt.getSp(15), companion.getNormal(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(24), null, null, null, 0, 0, null, 16646105, null), new TextStyle(0L, TextUnitKt.getSp(14), companion.getNormal(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16646105, null), new TextStyle(0L, TextUnitKt.getSp(12), companion.getNormal(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(16), null, null, null, 0, 0, null, 16646105, null), new TextStyle(0L, TextUnitKt.getSp(14), companion.getSemiBold(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(20), null, null, null, 0, 0, null, 16646105, null), new TextStyle(0L, TextUnitKt.getSp(12), companion.getMedium(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(16), null, null, null, 0, 0, null, 16646105, null), new TextStyle(0L, TextUnitKt.getSp(10), companion.getMedium(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(14), null, null, null, 0, 0, null, 16646105, null), 292, null);
    }
}
