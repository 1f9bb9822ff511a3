package ru.evrevio.app.ui.screens.settings

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.settings.theme.EvreVioColors
import ru.evrevio.app.ui.screens.history.SearchFieldLambda

/**
 * Acts as a (LazyListScope) -> Unit, so it can be passed directly as list content. The call order
 * in invoke is the on-screen order.
 */
class SettingsLazyListBuilder(
    private val onDismiss: () -> Unit,
    private val items: List<Any>,
    private val colors: EvreVioColors,
    private val primaryText: String,
    private val secondaryText: String,
    private val firstToggleState: State<Boolean>,
    private val viewModel: SettingsViewModel,
    private val secondToggleState: State<Boolean>,
    private val modelExpanded: MutableState<Boolean>,
    private val currentModel: State<String>,
    private val languageExpanded: MutableState<Boolean>,
    private val currentLanguage: State<String>,
    private val styleExpanded: MutableState<Boolean>,
    private val currentStyle: State<String>,
    private val context: Context,
    private val itemState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item { SettingsHeaderItem(onDismiss, items, colors, primaryText, secondaryText) }

        // Reuses a shared content lambda instead of creating a new one on every invoke.
        scope.item(content = SettingsScreenSingletons.preferencesHeader)

        // The index picks which toggle is rendered, so each state passed in has to belong to that
        // same index.
        scope.item { SettingsToggleItem(0, firstToggleState, viewModel) }

        scope.item { SettingsToggleItem(1, secondToggleState, viewModel) }

        // Selection items: 0 = model, 1 = response language, 2 = response style
        scope.item { SettingsSelectionItem(colors, modelExpanded, viewModel, currentModel, 0) }

        scope.item { SettingsSelectionItem(colors, languageExpanded, viewModel, currentLanguage, 1) }

        scope.item { SettingsSelectionItem(colors, styleExpanded, viewModel, currentStyle, 2) }

        scope.item(content = SettingsScreenSingletons.linksHeader)

        // Links are called in the order 1, 2, 3, 0, so link 0 is shown last. Screen position
        // follows call order, not the index.
        scope.item { SettingsLinkItem(colors, context, 1) }

        scope.item { SettingsLinkItem(colors, context, 2) }

        scope.item { SettingsLinkItem(colors, context, 3) }

        scope.item { SettingsLinkItem(colors, context, 0) }

        scope.item { SearchFieldLambda(1, itemState, colors) }

        scope.item { SettingsFooterItem(colors) }
    }
}
