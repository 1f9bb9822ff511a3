/*
 * Adds the promo-code entry to a lazy list item. It draws an outlined button whose click goes to a
 * PlanSelectAction built from showPromoDialog, then a centred payment note, with spacing around
 * both.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Payment
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors
import app.ui.navigation.DialogButtonContent
import ru.evrevio.app.ui.screens.settings.PlanSelectAction

/**
 * The caller owns showPromoDialog, and the click handler receives that same state object; colors
 * supplies the button border and the note's text color.
 */
@Composable
fun LazyItemScope.PromoCodeItem(
    colors: EvreVioColors,
    showPromoDialog: MutableState<Boolean>
) {
    // A short gap separates the button from whatever the list shows before this item.
    Spacer(Modifier.height(4.dp))
    // remember keeps one click handler across recompositions. If a different showPromoDialog is
    // passed later, the handler still uses the first one.
    OutlinedButton(
        onClick = remember { PlanSelectAction(showPromoDialog as MutableState<Any>, 2) },
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White),
        border = BorderStroke(1.dp, colors.glassBorder)
    ) {
        // The promo-code label is drawn by the shared dialog button content.
        with(DialogButtonContent(colors, 8)) { RowButtonContent() }
    }
    // A gap between the button and the note under it.
    Spacer(Modifier.height(8.dp))
    // The note spans the full width and is centred, so it lines up under the full-width button.
    Text(
        "Оплата через ЮKassa · Отменить можно в любой момент",
        style = MaterialTheme.typography.bodySmall,
        color = colors.textTertiary,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth()
    )
    // A larger bottom gap ends the item, so the next content or the end of the list does not sit
    // tight against the note.
    Spacer(Modifier.height(24.dp))
}
