/*
 * Renders one card of the subscription plan list from hardcoded names, prices and feature rows,
 * picked by the planIndex fixed at construction. Selection is shared through selectedPlanState. A
 * card is highlighted when the state's string equals its own plan key. Its click handler is a
 * PlanSelectAction built over that same state with a per-plan number.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ru.evrevio.app.ui.screens.settings.PlanSelectAction

/**
 * Элемент списка тарифов: planIndex выбирает, какую карточку показать.
 */
class PlanCardItem(
    private val selectedPlanState: MutableState<String>,
    private val planIndex: Int
) {

    /**
     * Recomposes whenever selectedPlanState.value changes, because every branch reads it to
     * compute isSelected.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Indexes 0 to 4 map to fixed cards, and any other value, negative or above 4, falls
        // through to the artist pack card. The number given to PlanSelectAction is not planIndex:
        // 0 gives 1, 1 gives 3, and 2, 3, 4 and the fallback give 4 to 7 in order.
        when (planIndex) {
            // The action is wrapped in remember without keys, so one instance is kept for this
            // branch across recompositions. The state is passed to it as MutableState<Any>.
            0 -> PlanCard(
                name = "Пакет «Писатель ✍️»",
                price = "1 440 ₽",
                period = "/мес",
                features = listOf(
                    Feature("300 сообщений/день (Gemini 3.1 Pro)", true),
                    Feature("Мощь Gemini 3.1 Pro", true),
                    Feature("Идеально для текстов и статей", true),
                    Feature("Без рекламы", true)
                ),
                isSelected = selectedPlanState.value == "pack_writer",
                isPopular = false,
                onClick = remember { PlanSelectAction(selectedPlanState as MutableState<Any>, 1) },
                oldPrice = null
            )
            // Selected when the state holds "standard". Its last feature is flagged false, unlike
            // every row on the other cards.
            1 -> PlanCard(
                name = "Стандарт",
                price = "390 ₽",
                period = "/мес",
                features = listOf(
                    Feature("60 сообщений/день", true),
                    Feature("Нейросеть DeepSeek", true),
                    Feature("Без рекламы", true),
                    Feature("Генерация изображений", false)
                ),
                isSelected = selectedPlanState.value == "standard",
                isPopular = false,
                onClick = remember { PlanSelectAction(selectedPlanState as MutableState<Any>, 3) },
                oldPrice = null
            )
            // The only card with isPopular set to true; it is selected when the state holds
            // "premium".
            2 -> PlanCard(
                name = "Премиум",
                price = "990 ₽",
                period = "/мес",
                features = listOf(
                    Feature("200 сообщ./день (DeepSeek)", true),
                    Feature("100 сообщ./день (Gemini 3.1 Pro)", true),
                    Feature("20 генераций 4K/день", true),
                    Feature("Без рекламы", true)
                ),
                isSelected = selectedPlanState.value == "premium",
                isPopular = true,
                onClick = remember { PlanSelectAction(selectedPlanState as MutableState<Any>, 4) },
                oldPrice = null
            )
            // oldPrice 2 970 ₽ is three months at the 990 ₽ monthly Premium price, and 2 490 / 2
            // 970 ≈ 0.84 gives the 16% saving listed in the features.
            3 -> PlanCard(
                name = "Премиум (3 месяца)",
                price = "2 490 ₽",
                period = "/3 мес",
                features = listOf(
                    Feature("Всё из Премиум", true),
                    Feature("Экономия 16%", true)
                ),
                isSelected = selectedPlanState.value == "premium_3m",
                isPopular = false,
                onClick = remember { PlanSelectAction(selectedPlanState as MutableState<Any>, 5) },
                oldPrice = "2 970 ₽"
            )
            // oldPrice 11 880 ₽ is 12 × 990 ₽. 8 990 / 12 ≈ 749 gives the ~750₽ a month, and 8 990
            // / 11 880 ≈ 0.76 gives the 24% saving.
            4 -> PlanCard(
                name = "Годовой Премиум",
                price = "8 990 ₽",
                period = "/год",
                features = listOf(
                    Feature("Всё из Премиум", true),
                    Feature("~750₽/мес вместо 990₽", true),
                    Feature("Экономия 24%! 🔥", true)
                ),
                isSelected = selectedPlanState.value == "yearly",
                isPopular = false,
                onClick = remember { PlanSelectAction(selectedPlanState as MutableState<Any>, 6) },
                oldPrice = "11 880 ₽"
            )
            else -> PlanCard(
                name = "Пакет «Художник 🎨»",
                price = "1 140 ₽",
                period = "",
                features = listOf(
                    Feature("50 генераций изображений", true),
                    Feature("Высочайшее качество 4K", true),
                    Feature("Nano Banano Pro (Gemini Image)", true),
                    Feature("Не сгорают", true)
                ),
                isSelected = selectedPlanState.value == "pack_artist",
                isPopular = false,
                onClick = remember { PlanSelectAction(selectedPlanState as MutableState<Any>, 7) },
                oldPrice = null
            )
        }
    }
}
