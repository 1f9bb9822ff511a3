/*
 * Builds the settings screen and its selection dialogs with Jetpack Compose. SettingsScreen gets a
 * Hilt-provided SettingsViewModel, turns its flows into Compose State, and works out the tier
 * card's title, subtitle and gradient. It then draws a top bar and a LazyColumn that
 * SettingsLazyListBuilder fills. Four remembered boolean flags decide which of the model, version,
 * language and style dialogs is drawn after the list. Each dialog's callbacks write the choice
 * back through the view model's setters and clear their own flag. All pieces take colors from
 * LocalThemePalette and AppColors, and the option cards mark a selection with a tinted fill and a
 * thicker primary border.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors
import app.settings.theme.ThemeSettings.LocalThemePalette

/**
 * Shows the response-language choices in an AlertDialog. The confirm button and an outside tap
 * both just call onDismiss, so only onSelect, passed down to LanguageSelectionContent, changes the
 * language.
 */
@Composable
public fun LanguageSelectionDialog(currentKey: String, onSelect: (String) -> Unit, onDismiss: () -> Unit) {
    // The palette comes from the composition local, so the dialog follows whichever theme palette
    // is current at the call site.
    val palette = LocalThemePalette.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { CloseTextButton() } },
        title = {
            Text("Язык ответов", color = palette.textPrimary, fontWeight = FontWeight.Bold)
        },
        text = {
            LanguageSelectionContent(palette, currentKey, onSelect)
        },
        shape = RoundedCornerShape(24.dp),
        containerColor = palette.surface
    )
}

/**
 * Диалог выбора модели.
 */
@Composable
public fun ModelSelectionDialog(
    selectedModelName: String,
    isPro: Boolean,
    onModelSelected: (String) -> Unit,
    onUpgrade: () -> Unit,
    onDismiss: () -> Unit
) {
    val palette = LocalThemePalette.current
    // confirmButton is an empty lambda, so the only button is the dismiss one. A model is chosen
    // through onModelSelected inside ModelSelectionContent, and isPro and onUpgrade go to that
    // content as well.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { CloseButtonLabel() } },
        shape = RoundedCornerShape(24.dp),
        containerColor = palette.surface,
        title = { ModelSelectionTitle(palette) },
        text = { ModelSelectionContent(selectedModelName, onModelSelected, isPro, onUpgrade) }
    )
}

/**
 * The model parameter defaults to hiltViewModel(), which ties it to the current
 * ViewModelStoreOwner. A caller can pass its own instance instead.
 */
@Composable
public fun SettingsScreen(
    onNavigateBack: () -> Unit,
    onNavigateToSubscription: () -> Unit,
    model: SettingsViewModel = hiltViewModel()
) {
    // isDark stays a State object rather than a value because it is handed whole to the list
    // builder, which reads it inside its own items.
    val isDark = model.isDarkTheme.collectAsState()
    val palette = LocalThemePalette.current

    // Each dialog flag is kept both as its MutableState object and as a delegated var. The object
    // goes to SettingsLazyListBuilder, and the var is read below to pick the dialog to draw. Plain
    // remember keeps the flags through recomposition but not through a configuration change, so an
    // open dialog closes after, for example, a rotation.
    val modelDialog = remember { mutableStateOf(false) }
    var showModelDialog by modelDialog
    val versionDialog = remember { mutableStateOf(false) }
    var showVersionDialog by versionDialog
    val languageDialog = remember { mutableStateOf(false) }
    var showLanguageDialog by languageDialog
    val styleDialog = remember { mutableStateOf(false) }
    var showStyleDialog by styleDialog

    // These State objects are passed unread to the builder, and only selectedModel,
    // responseLanguage and responseStyle are read here for the dialogs. Reading .value in this
    // function would recompose the whole screen on every change.
    val selectedModel = model.selectedModel.collectAsState()
    val customModeEnabled = model.customModeEnabled.collectAsState()
    val userTier = model.userTier.collectAsState()
    val tierExpiry = model.tierExpiry.collectAsState()
    val responseLanguage = model.responseLanguage.collectAsState()
    val responseStyle = model.responseStyle.collectAsState()
    val context = LocalContext.current

    // Заголовок, подпись и цвета карточки тарифа
    val tierInfo = remember(userTier.value, tierExpiry.value) {
        // take(10) keeps at most the first ten characters of the expiry string, and a null expiry
        // leaves just the base label. The string is built for every tier, but the free plan branch
        // does not use it.
        val active = "Активная подписка" + (tierExpiry.value?.let { " до ${it.take(10)}" } ?: "")
        // The tier is lowercased, so "Premium" and "PREMIUM" both match "premium". Any other
        // value, an empty string included, falls to the free plan card with the upgrade subtitle
        // and primary-to-secondary gradient. "standard" reverses that gradient order.
        when (userTier.value.lowercase()) {
            "premium" -> Triple(
                "Премиум ⭐", active,
                listOf(Color(0xFFFFD700), Color(0xFFFF8C00))
            )

            "standard" -> Triple(
                "Стандарт", active,
                listOf(AppColors.secondary, AppColors.primary)
            )

            else -> Triple(
                "Бесплатный план", "Улучшить до Премиум",
                listOf(AppColors.primary, AppColors.secondary)
            )
        }
    }

    // background comes before statusBarsPadding, so the palette color fills the area under the
    // status bar while the content starts below it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(palette.background)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top
    ) {
        // The title's weight(1f) takes all the width left after the back button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // BackIconContent only draws the icon, and the IconButton around it handles the tap.
            IconButton(onClick = onNavigateBack) {
                BackIconContent(palette)
            }
            Text(
                "Настройки",
                modifier = Modifier.weight(1f),
                color = palette.textPrimary,
                style = MaterialTheme.typography.headlineMedium
            )
        }

        // Because the top bar is not weighted, fillMaxSize here gets only the height left below
        // it. SettingsLazyListBuilder(...) returns a function that is then called with this
        // LazyListScope, so the items it adds go into this list.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            contentPadding = PaddingValues(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Arguments are positional: tierInfo.third is the gradient, first the title, second
            // the subtitle. The items only raise the dialog flags; the dialogs are drawn below,
            // outside the Column.
            SettingsLazyListBuilder(
                onNavigateToSubscription,
                tierInfo.third,
                palette,
                tierInfo.first,
                tierInfo.second,
                isDark,
                model,
                customModeEnabled,
                languageDialog,
                responseLanguage,
                modelDialog,
                selectedModel,
                styleDialog,
                responseStyle,
                context,
                versionDialog
            )(this)
        }
    }

    if (showModelDialog) {
        // On a selection, the model is saved first and then the dialog closes. On upgrade, the
        // flag is cleared before navigating, so the dialog is not open when the screen is shown
        // again.
        ModelSelectionDialog(
            selectedModel.value,
            model.canUseProModel,
            onModelSelected = {
                model.setModel(it)
                showModelDialog = false
            },
            onUpgrade = {
                showModelDialog = false
                onNavigateToSubscription()
            },
            onDismiss = { showModelDialog = false }
        )
    }
    // The version dialog only needs a dismiss handler, which clears its flag.
    if (showVersionDialog) {
        VersionInfoDialog { showVersionDialog = false }
    }
    if (showLanguageDialog) {
        // The current language goes in as currentKey, and LanguageSelectionContent receives it to
        // mark the selection.
        LanguageSelectionDialog(
            responseLanguage.value,
            onSelect = {
                model.setResponseLanguage(it)
                showLanguageDialog = false
            },
            onDismiss = { showLanguageDialog = false }
        )
    }
    // Works like the language dialog: the choice is saved through setResponseStyle and the flag
    // cleared in the same callback, and dismissing only clears the flag.
    if (showStyleDialog) {
        StyleSelectionDialog(
            responseStyle.value,
            onSelect = {
                model.setResponseStyle(it)
                showStyleDialog = false
            },
            onDismiss = { showStyleDialog = false }
        )
    }
}

/**
 * Диалог выбора стиля ответов.
 */
@Composable
public fun StyleSelectionDialog(currentKey: String, onSelect: (String) -> Unit, onDismiss: () -> Unit) {
    val palette = LocalThemePalette.current
    // Same layout as LanguageSelectionDialog: a single close button that dismisses, with the
    // selection passed to StyleSelectionContent through onSelect.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { CloseTextButton() } },
        title = {
            StyleSelectionTitle(palette)
        },
        text = {
            StyleSelectionContent(palette, currentKey, onSelect)
        },
        shape = RoundedCornerShape(24.dp),
        containerColor = palette.surface
    )
}

/**
 * Диалог информации о версии приложения.
 */
@Composable
public fun VersionInfoDialog(onDismiss: () -> Unit) {
    val palette = LocalThemePalette.current
    // The only button is the confirm one labelled by GotItTextButton, and it calls onDismiss just
    // as an outside tap does.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { GotItTextButton() } },
        title = { VersionInfoTitle(palette) },
        text = { VersionInfoDialogContent(palette) },
        shape = RoundedCornerShape(24.dp),
        containerColor = palette.surface
    )
}

/**
 * Элемент списка журнала изменений.
 */
@Composable
public fun ChangelogItem(
    content: @Composable () -> Unit,
    title: String,
    description: String
) {
    val palette = LocalThemePalette.current
    // Top alignment keeps the leading content level with the title when the description wraps over
    // several lines.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The leading slot is measured at its own size first. The weighted column then takes the
        // remaining width, so long text wraps instead of pushing the slot off screen.
        content()
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyMedium,
                color = palette.textPrimary,
                fontWeight = FontWeight.SemiBold
            )
            // The 2dp gap keeps the title and its description visually together.
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = description,
                style = MaterialTheme.typography.bodySmall,
                color = palette.textSecondary,
                lineHeight = 16.sp
            )
        }
    }
}

/**
 * Опция выбора языка ответов.
 */
@Composable
public fun LanguageOption(
    flag: String, name: String, selected: Boolean, onClick: () -> Unit
) {
    val palette = LocalThemePalette.current
    // A selected option gets a 12% primary fill and a 1.5dp primary border. An unselected one is
    // transparent with a 1dp glassBorder outline.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(12.dp),
        color = if (selected) AppColors.primary.copy(alpha = 0.12f) else Color.Transparent,
        border = if (selected) BorderStroke(1.5.dp, AppColors.primary)
        else BorderStroke(1.dp, palette.glassBorder)
    ) {
        LanguageOptionRow(flag, name, palette, selected)
    }
}

/**
 * Карточка модели для диалога выбора.
 */
@Composable
public fun ModelOption(
    name: String,
    description: String,
    icon: String,
    isSelected: Boolean,
    isLocked: Boolean,
    isPro: Boolean,
    onClick: () -> Unit
) {
    val palette = LocalThemePalette.current
    // The when order gives selection priority over locking, so a locked model that is selected
    // still gets the primary border. Color changes fade over 250 ms, not instantly.
    val animBorder by animateColorAsState(
        targetValue = when {
            isSelected -> AppColors.primary
            isLocked -> palette.textTertiary.copy(alpha = 0.3f)
            else -> palette.glassBorder
        },
        animationSpec = tween(250),
        label = "model_border"
    )
    // The background follows the same priority: selected first, then locked with a
    // half-transparent surface2, then the plain glass background.
    val animBg by animateColorAsState(
        targetValue = when {
            isSelected -> AppColors.primary.copy(alpha = 0.12f)
            isLocked -> palette.surface2.copy(alpha = 0.5f)
            else -> palette.glassBg
        },
        animationSpec = tween(250),
        label = "model_bg"
    )
    // Недоступная и не выбранная модель показывается полупрозрачной
    val contentAlpha = if (isLocked && !isSelected) 0.5f else 1f
    // onClick is wired even for locked models, so the caller's handler decides what a tap on a
    // locked card does. The border width switches at once between 2dp and 1dp while its color
    // animates.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(16.dp),
        color = animBg,
        border = BorderStroke(if (isSelected) 2.dp else 1.dp, animBorder)
    ) {
        // ModelOptionContent(...) returns a composable lambda that is called at once with the
        // trailing ().
        ModelOptionContent(icon, isSelected, isLocked, palette, contentAlpha, description, name, isPro)()
    }
}

/**
 * Иконка с градиентным фоном.
 */
@Composable
public fun ModernIcon(icon: String, gradient: List<Color>, size: Dp = 40.dp) {
    // The shadow comes before clip, so it is drawn outside the rounded box and not cut off. gradient
    // must not be empty, because first() throws on an empty list.
    Box(
        modifier = Modifier
            .size(size)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(12.dp),
                spotColor = gradient.first().copy(alpha = 0.5f)
            )
            .clip(RoundedCornerShape(12.dp))
            .background(
                brush = Brush.linearGradient(colors = gradient)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The glyph is sized at 45% of the box: the default 40dp gives 18sp. The Dp number is
        // reused as an sp value, so it also scales with the user's font size setting.
        Text(icon, fontSize = (size.value * 0.45).sp)
    }
}

/**
 * Бейдж PRO с градиентным текстом.
 */
@Composable
public fun ProBadgeIcon() {
    val primary = AppColors.primary
    val secondary = AppColors.secondary
    // Two gradient backgrounds are stacked over the same rounded shape: first the
    // primary-to-secondary colors at 0.3 alpha, then the full colors drawn at 0.15 alpha on top.
    // Together with the colored shadow they make the tinted glow behind the label.
    Box(
        modifier = Modifier
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(10.dp),
                ambientColor = primary.copy(alpha = 0.4f),
                spotColor = secondary.copy(alpha = 0.6f)
            )
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        primary.copy(alpha = 0.3f),
                        secondary.copy(alpha = 0.3f)
                    )
                ),
                shape = RoundedCornerShape(10.dp)
            )
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(primary, secondary)
                ),
                shape = RoundedCornerShape(10.dp),
                alpha = 0.15f
            )
            .padding(horizontal = 10.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text is filled with a three-color brush through TextStyle.brush. The shadow has zero
        // offset and a 12px blur, so it shows as an even glow around the letters and not as a drop
        // shadow.
        Text(
            "PRO",
            style = MaterialTheme.typography.labelMedium.copy(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFFE0AAFF),
                        Color(0xFFB388FF),
                        Color(0xFF82B1FF)
                    )
                ),
                fontSize = 13.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = 2.sp,
                shadow = Shadow(
                    color = primary.copy(alpha = 0.8f),
                    offset = Offset(0f, 0f),
                    blurRadius = 12f
                )
            )
        )
    }
}

/**
 * Заголовок секции.
 */
@Composable
public fun SectionHeader(text: String) {
    val palette = LocalThemePalette.current
    // The vertical padding sits inside the text's own bounds, which spaces headers apart from the
    // list items around them.
    Text(
        text,
        style = MaterialTheme.typography.labelLarge,
        color = palette.textSecondary,
        modifier = Modifier.padding(vertical = 8.dp)
    )
}

/**
 * Строка настройки.
 */
@Composable
public fun SettingsRow(
    icon: String,
    title: String,
    subtitle: String
) {
    val palette = LocalThemePalette.current
    // This Surface has no onClick, so the row itself does not react to taps.
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = palette.glassBg,
        border = BorderStroke(1.dp, palette.glassBorder)
    ) {
        SettingsRowContent(icon, title, subtitle, palette)
    }
}

/**
 * Строка переключателя настройки.
 */
@Composable
public fun SettingsToggle(
    icon: String,
    title: String,
    subtitle: String? = null,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    val palette = LocalThemePalette.current
    // The Surface is not clickable, so only the Switch inside changes the value through
    // onCheckedChange.
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = palette.glassBg,
        border = BorderStroke(1.dp, palette.glassBorder)
    ) {
        SettingsToggleContent(
            icon,
            checked,
            onCheckedChange,
            palette,
            title,
            subtitle
        )
    }
}

/**
 * Опция выбора стиля ответов.
 */
@Composable
public fun StyleOption(
    icon: String, name: String,
    description: String, selected: Boolean, onClick: () -> Unit
) {
    val palette = LocalThemePalette.current
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(12.dp),
        color = if (selected) AppColors.primary.copy(alpha = 0.12f) else Color.Transparent,
        border = if (selected) BorderStroke(1.5.dp, AppColors.primary)
        else BorderStroke(1.dp, palette.glassBorder)
    ) {
        StyleOptionContent(icon, selected, palette, name, description)
    }
}

@Composable
private fun SettingsToggleContent(
    icon: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    palette: EvreVioColors,
    title: String,
    subtitle: String?
) {
    // Icon, weighted text column and switch share one row, and the weight pins the Switch to the
    // right edge whatever the title length.
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(icon, fontSize = 20.sp)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge, color = palette.textPrimary)
            // With a null subtitle the column holds only the title, so the row is shorter.
            if (subtitle != null) {
                Text(subtitle, style = MaterialTheme.typography.bodySmall, color = palette.textTertiary)
            }
        }
        // Only the checked thumb and track colors are set, so the unchecked state uses Material's
        // default colors.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = AppColors.primary)
        )
    }
}

@Composable
private fun StyleOptionContent(icon: String, selected: Boolean, palette: EvreVioColors, name: String, description: String) {
    // The name turns SemiBold and a check icon appears only for the selected style, and the
    // weighted column leaves room for that icon at the end.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(icon, fontSize = 24.sp)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                name,
                color = palette.textPrimary,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                style = MaterialTheme.typography.bodyLarge
            )
            Text(description, color = palette.textTertiary, style = MaterialTheme.typography.bodySmall)
        }
        if (selected) {
            Icon(Icons.Filled.Check, contentDescription = "Выбрано", modifier = Modifier.size(20.dp), tint = AppColors.accent)
        }
    }
}
