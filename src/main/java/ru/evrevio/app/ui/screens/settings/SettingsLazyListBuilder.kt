/*
 * Fills the settings screen's lazy list in a fixed order: the tier card, a general section with
 * two toggles and three selection rows, an about section with four cards, a version entry and a
 * footer. All state and callbacks come in once through the constructor and are passed on to the
 * items. The builder keeps no state of its own and can be used directly as the list's content
 * lambda.
 */
package ru.evrevio.app.ui.screens.settings

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import app.settings.theme.EvreVioColors
import ru.evrevio.app.ui.screens.history.SearchFieldLambda

class SettingsLazyListBuilder(
    private val onTierCardClick: () -> Unit,
    private val tierGradient: List<Color>,
    private val colors: EvreVioColors,
    private val tierTitle: String,
    private val tierStatus: String,
    private val darkThemeState: State<Boolean>,
    private val viewModel: SettingsViewModel,
    private val customModeState: State<Boolean>,
    private val languageDialog: MutableState<Boolean>,
    private val currentLanguage: State<String>,
    private val modelDialog: MutableState<Boolean>,
    private val currentModel: State<String>,
    private val styleDialog: MutableState<Boolean>,
    private val currentStyle: State<String>,
    private val context: Context,
    private val versionDialog: MutableState<Boolean>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item { TierCardItem(tierGradient, colors, tierTitle, tierStatus, onTierCardClick) }

        scope.item { GeneralSectionLabel() }

        // Toggle kind 0 is bound to the dark-theme state, and kind 1 to the custom-mode state.
        scope.item { with(SettingsToggleItem(0, darkThemeState, viewModel)) { Content() } }

        scope.item { with(SettingsToggleItem(1, customModeState, viewModel)) { Content() } }

        // Selection items: 0 = response language, 1 = model, 2 = response style
        scope.item { with(SettingsItemSurface(0, colors, languageDialog, viewModel, currentLanguage)) { renderItem() } }

        scope.item { with(SettingsItemSurface(1, colors, modelDialog, viewModel, currentModel)) { renderItem() } }

        scope.item { with(SettingsItemSurface(2, colors, styleDialog, viewModel, currentStyle)) { renderItem() } }

        scope.item { AboutAppLabel() }

        // The cards are added as kinds 1, 2, 3 and then 0, so kind 0 shows last of the four.
        scope.item { SettingsCardItem(colors, context, 1) }

        scope.item { SettingsCardItem(colors, context, 2) }

        scope.item { SettingsCardItem(colors, context, 3) }

        scope.item { SettingsCardItem(colors, context, 0) }

        // Built with kind 1 and the version dialog state, then called at once with null to emit
        // its content.
        scope.item { SearchFieldLambda(1, versionDialog, colors)(null) }

        scope.item { SettingsFooter(colors) }
    }
}
