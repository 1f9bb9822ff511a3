/*
 * Builds the items of the subscription screen's lazy list in a fixed order: a large pro badge, a
 * current-plan card, a subscriptions header with plan cards 1 to 4, a token packs header with
 * cards 5 and 0, then the plan item and the promo-code item. The current-plan card is added only
 * when uiState's currentTier is not "free", checked once while the list is built. The same
 * selectedPlanState goes to every plan card and to the plan item. The view model reaches only the
 * plan item, and showPromoDialog only the promo-code item.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors

internal fun androidx.compose.foundation.lazy.LazyListScope.SubscriptionListContent(
    colors: EvreVioColors,
    uiState: androidx.compose.runtime.State<SubscriptionUiState>,
    selectedPlanState: androidx.compose.runtime.MutableState<String>,
    columnScope: androidx.compose.foundation.layout.ColumnScope,
    viewModel: SubscriptionViewModel,
    showPromoDialog: androidx.compose.runtime.MutableState<Boolean>,
) {
    item {
        ProBadgeLarge()
    }

    // Карточка текущего тарифа, если он не бесплатный
    if (uiState.value.currentTier != "free") {
        item {
            // The fill is transparent, so the gradient appears only as a one-dp outline around the
            // plan info.
            Surface(
                shape = RoundedCornerShape(16.dp),
                color = Color.Transparent,
                border = BorderStroke(
                    1.dp,
                    Brush.linearGradient(listOf(AppColors.gradientStart, AppColors.gradientEnd)),
                ),
            ) {
                CurrentPlanInfo(colors, uiState)
            }
        }
    }

    item {
        Text(
            text = "💎 Подписки",
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 4.dp),
            color = colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
    }

    item {
        // PlanCardItem returns a function that is invoked at once with the item scope as its
        // argument; 1 is the card index.
        PlanCardItem(selectedPlanState, 1)(this)
    }

    item {
        PlanCardItem(selectedPlanState, 2)(this)
    }

    item {
        PlanCardItem(selectedPlanState, 3)(this)
    }

    item {
        PlanCardItem(selectedPlanState, 4)(this)
    }

    item {
        Text(
            text = "⚡ Пакеты токенов",
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 4.dp),
            color = colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
    }

    item {
        PlanCardItem(selectedPlanState, 5)(this)
    }

    item {
        // Index 0 comes after 5, so that card sits under the token packs header rather than first.
        PlanCardItem(selectedPlanState, 0)(this)
    }

    item {
        // Called on the passed-in column scope receiver, not on the lazy item scope of this item.
        columnScope.SubscriptionPlanItem(colors, selectedPlanState, uiState, viewModel)
    }

    item {
        PromoCodeItem(colors, showPromoDialog)
    }
}
