/*
 * Builds the image generation screen from the view model's uiState. ImageGenerationScreen collects
 * that state, keeps only local visual flags, and lays out a scrolling column of sections that
 * receive plain values and callbacks. User input goes back to the model through handler and
 * callback objects and the image picker, and the screen then recomposes from the next uiState. A
 * fullscreen viewer dialog and a settings bottom sheet are composed outside the Scaffold, each
 * while its local flag is set. The section composables take their values from parameters, so the
 * selection, text and visibility they show follow what the screen passes in.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.ImageHistoryRowItems
import androidx.hilt.navigation.compose.hiltViewModel
import ru.evrevio.app.data.ads.AdManager
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors
import app.settings.theme.ThemeSettings.LocalThemePalette

/**
 * Shows an ImageBitmap full screen on black inside a dialog. A dismiss request and the close
 * button both go to onClose, and a tap on the image calls onExpand. The caller owns the visibility
 * flag, so the dialog stays until the caller clears that flag.
 */
@Composable
fun FullscreenImageViewer(
    bitmap: ImageBitmap,
    onClose: () -> Unit,
    onExpand: () -> Unit,
) {
    // usePlatformDefaultWidth = false removes the platform's default dialog width, so the Box
    // below can fill the whole screen instead of sitting in a narrower window.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            // ContentScale.Fit keeps the whole image visible at its own aspect ratio, with the
            // black background filling the leftover bars. The click area covers the full size,
            // bars included.
            Image(
                bitmap = bitmap,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(onClick = onExpand)
            )
            // Declared after the Image, so it is drawn on top and gets taps in the top-end corner
            // before the image does.
            IconButton(
                onClick = onClose,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
            ) {
                Icon(Icons.Default.Close, contentDescription = null, tint = Color.White)
            }
        }
    }
}

/**
 * Collects the view model's uiState and keeps only visual flags locally: the prompt text, the
 * fullscreen viewer and the settings sheet. Every change that matters to generation goes to the
 * view model through the handler and callback objects, and the UI recomposes from the new uiState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImageGenerationScreen(
    onNavigateBack: () -> Unit,
    onNavigateToSubscription: () -> Unit = {},
    model: ImageGenViewModel = hiltViewModel(),
) {
    // The State holder itself is kept, not only its value, because the two snackbar effects below
    // are given the holder.
    val uiStateHolder = model.uiState.collectAsState()
    // Reading uiState during composition subscribes this function, so each new state recomposes
    // the screen body.
    val uiState by uiStateHolder

    val colors = LocalThemePalette.current
    val snackbarHostState = remember { SnackbarHostState() }
    // The prompt is a TextFieldValue, so cursor and selection are kept along with the text. The
    // MutableState object is handed to PromptChangeHandler together with the model, while the
    // prompt delegate below is used for reads.
    val promptState = remember { mutableStateOf(TextFieldValue("")) }
    var prompt by promptState
    // Plain remember with no saveable state, so these flags go back to false when the composition
    // is recreated, for example on rotation.
    var showFullscreen by remember { mutableStateOf(false) }
    var showSettings by remember { mutableStateOf(false) }
    // skipPartiallyExpanded = true makes the sheet open straight to its full height instead of
    // stopping at a half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val context = LocalContext.current
    // Safe cast, so activity is null when the composition's context is not an Activity itself. In
    // that case the ad card leaves out its rewarded button.
    val activity = context as? Activity

    // Evaluated once and remembered without keys. If the premium status changes while the screen
    // is shown, the ad card and the generate button's ad icon stay as they were until this
    // composable leaves composition and comes back.
    val adEnabled = remember { !model.isPremiumUser() }

    // Source image picker
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), ImageGenActionHandler(model, 5))

    // Both effects receive the same State holder, the model and the host that the Scaffold below
    // displays through its SnackbarHost.
    ErrorSnackbarEffect(uiStateHolder, snackbarHostState, model)
    SaveSuccessSnackbarEffect(uiStateHolder, snackbarHostState, model)

    // The Scaffold's content padding is applied to the Column, so the content is laid out inside
    // the area the Scaffold reserves.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = colors.background,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The header title is the enum name of the selected resolution, so renaming an
            // ImageResolution constant changes the text the user sees.
            ImageGenHeader(
                onBack = onNavigateBack,
                onSettingsClick = { showSettings = true },
                subtitle = uiState.selectedResolution.name,
            )
            // Each section is a separate lazy item with 16 dp gaps between them, and the order of
            // the items here is the order on screen.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                if (adEnabled) {
                    // isGenerating is passed as isBusy, which disables the rewarded-ad button
                    // while a generation runs.
                    item { PremiumGateWithAdCard(onNavigateToSubscription, model.adManager, activity, uiState.isGenerating) }
                }
                // The prompt input and the style chips get the same value and handlers built over
                // the same promptState, so typing and chip taps both edit one prompt.
                item { PromptInputSection(prompt, PromptChangeHandler(model, promptState, 0), colors) }
                item { StyleChipsSection(prompt, PromptChangeHandler(model, promptState, 0), colors) }
                // hasSourceImage comes from sourceImageBitmap, while the shown preview is
                // sourceImagePreview. SourceImageSection shows the preview only when both are set,
                // and shows the picker only when the first is null.
                item {
                    SourceImageSection(
                        uiState.sourceImageBitmap != null,
                        uiState.sourceImagePreview,
                        { imagePicker.launch("image/*") },
                        { model.clearSourceImage() },
                        colors,
                    )
                }
                item {
                    // enabled is false for a blank prompt or while a generation is running. For
                    // example, a prompt of only spaces is blank, so the button stays disabled.
                    GenerateButton(
                        isGenerating = uiState.isGenerating,
                        needsAd = adEnabled,
                        enabled = prompt.text.isNotBlank() && !uiState.isGenerating,
                        onClick = ImageGenActionCallback(model, 1),
                    )
                }
                item {
                    // Branch order matters: while generating, the animation replaces any earlier
                    // result. The result card appears only when no generation is running and a
                    // bitmap exists; otherwise the empty placeholder is shown.
                    when {
                        uiState.isGenerating -> GeneratingAnimation(colors)
                        // The result's regenerate button uses the same kind of callback, with the
                        // same arguments, as the generate button above.
                        uiState.generatedBitmap != null -> ResultSection(
                            uiState,
                            { format -> model.saveImage(format) },
                            { showFullscreen = true },
                            ImageGenActionCallback(model, 1),
                            ImageGenActionCallback(model, 2),
                            colors,
                        )
                        else -> EmptyStateCard(colors)
                    }
                }
                // When the history is empty, no item is emitted at all, rather than an empty
                // section being shown collapsed.
                if (uiState.history.isNotEmpty()) {
                    // The expanded flag is read from uiState and toggled through a model callback,
                    // so the view model owns it, unlike the local flags above.
                    item { HistorySection(uiState.history, uiState.isHistoryExpanded, ImageGenActionCallback(model, 3), ImageGenActionHandler(model, 0), ImageGenActionHandler(model, 1), colors) }
                }
            }
        }
    }

    // The viewer needs both the flag and a generated image. The non-null assertion rests on the
    // check in this same condition, and the flag stays set until onClose clears it.
    if (showFullscreen && uiState.generatedImageBitmap != null) {
        // onExpand is NoOpCallback, so tapping the image in the viewer does nothing. Only the
        // close button or a dismiss request hides the viewer.
        FullscreenImageViewer(
            bitmap = uiState.generatedImageBitmap!!,
            onClose = { showFullscreen = false },
            onExpand = NoOpCallback,
        )
    }

    // Settings bottom sheet
    if (showSettings) {
        // The sheet is in composition only while showSettings is true. Dismissing it clears the
        // flag, which removes the sheet, and the same remembered sheetState is reused each time it
        // opens.
        ImageSettingsSheet(
            sheetState = sheetState,
            selectedResolution = uiState.selectedResolution,
            selectedAspect = uiState.selectedAspectRatio,
            onResolutionSelected = ImageGenActionHandler(model, 3),
            onAspectSelected = ImageGenActionHandler(model, 4),
            onDismiss = { showSettings = false },
            colors = colors,
        )
    }
}

// ---------------------------------------------------------------------------
// Bottom Sheet — Настройки генерации
// ---------------------------------------------------------------------------

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImageSettingsSheet(
    sheetState: SheetState,
    selectedResolution: ImageResolution,
    selectedAspect: AspectRatio,
    onResolutionSelected: (ImageResolution) -> Unit,
    onAspectSelected: (AspectRatio) -> Unit,
    onDismiss: () -> Unit,
    colors: EvreVioColors,
) {
    // Holds no selection of its own: the highlighted chips follow selectedResolution and
    // selectedAspect. A tap only calls the callback, and the highlight moves once the caller
    // passes the new value back in. The custom drag handle is a 40 by 4 dp rounded bar in the
    // glass border colour.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = colors.surface,
        dragHandle = {
            Box(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .size(width = 40.dp, height = 4.dp)
                    .background(colors.glassBorder, RoundedCornerShape(2.dp))
            )
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // values() gives the constants in declaration order, so each ImageResolution
                // constant gets one chip, labelled with its name, in that order.
                ImageResolution.values().forEach { resolution ->
                    FilterChip(
                        selected = resolution == selectedResolution,
                        onClick = { onResolutionSelected(resolution) },
                        label = { Text(resolution.name, color = colors.textPrimary) },
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Same pattern for aspect ratios. Comparing each constant with selectedAspect
                // marks exactly one chip as selected, as long as selectedAspect is one of the
                // values.
                AspectRatio.values().forEach { aspect ->
                    FilterChip(
                        selected = aspect == selectedAspect,
                        onClick = { onAspectSelected(aspect) },
                        label = { Text(aspect.name, color = colors.textPrimary) },
                    )
                }
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Карточки сохранения
// ---------------------------------------------------------------------------

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SaveFormatCard(
    icon: ImageVector,
    label: String,
    subtitle: String,
    gradientColors: List<Color>,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // A disabled card fades its gradient to 40 % alpha and loses its 4 dp shadow. A Surface with
    // enabled = false ignores taps, so onClick is not called while disabled.
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        shadowElevation = if (enabled) 4.dp else 0.dp,
    ) {
        // Only the alpha of each gradient colour is replaced, and the RGB is kept. For example,
        // with enabled = false a two-colour list becomes the same two colours at alpha 0.4.
        Column(
            modifier = Modifier
                .background(Brush.linearGradient(gradientColors.map { it.copy(alpha = if (enabled) 1f else 0.4f) }))
                .padding(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Color.Unspecified turns tinting off, so the vector icon is drawn in its own colours.
            Icon(
                icon,
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(26.dp)
            )
            Spacer(Modifier.height(5.dp))
            Text(
                label,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                textAlign = TextAlign.Center
            )
            Text(
                subtitle,
                fontSize = 10.sp,
                color = Color.Gray,
                textAlign = TextAlign.Center,
                lineHeight = 13.sp
            )
        }
    }
}

// ---------------------------------------------------------------------------
// Сохранение результата
// ---------------------------------------------------------------------------

@Composable
fun SaveSection(
    onSave: (String) -> Unit,
    isSaving: Boolean,
    colors: EvreVioColors,
) {
    // Emits its rows straight into the caller's layout with no container of its own. It therefore
    // relies on ResultSection's Column to stack the heading, the card row and the progress row
    // vertically.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Icon(
            Icons.Default.Download, null,
            modifier = Modifier.size(18.dp),
            tint = AppColors.AccentSecondary
        )
        Text(
            "Скачать в 4К Ultra HD",
            color = colors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )
    }
    Spacer(Modifier.height(10.dp))

    // Each card gets weight(1f) from this Row's scope, so the three cards split the width left
    // after the two 10 dp gaps equally, a third each.
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        // onSave receives a plain format string, and the three cards pass "PNG", "JPEG" and "PDF".
        // The screen forwards that string to model.saveImage. All three cards are disabled
        // together while isSaving is true, so no second save can be started from here while one is
        // running.
        SaveFormatCard(
            icon = Icons.Default.Image,
            label = "PNG",
            subtitle = "Без потерь",
            gradientColors = listOf(Color(0xFF00E676), Color(0xFF00C853)),
            onClick = { onSave("PNG") },
            enabled = !isSaving,
            modifier = Modifier.weight(1f),
        )
        SaveFormatCard(
            icon = Icons.Default.PhotoCamera,
            label = "JPEG",
            subtitle = "Сжатие",
            gradientColors = listOf(Color(0xFF42A5F5), Color(0xFF1565C0)),
            onClick = { onSave("JPEG") },
            enabled = !isSaving,
            modifier = Modifier.weight(1f),
        )
        SaveFormatCard(
            icon = Icons.Default.PictureAsPdf,
            label = "PDF",
            subtitle = "Для печати",
            gradientColors = listOf(Color(0xFFEF5350), Color(0xFFC62828)),
            onClick = { onSave("PDF") },
            enabled = !isSaving,
            modifier = Modifier.weight(1f),
        )
    }

    // Loading indicator
    AnimatedVisibility(visible = isSaving) {
        // Uses AnimatedVisibility's default enter and exit transitions, so this row animates in
        // while saving and is removed once isSaving turns false.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.surface, RoundedCornerShape(8.dp))
                .padding(vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp,
                color = colors.textSecondary
            )
            Spacer(Modifier.width(10.dp))
            Text(
                "✨ Подготавливаем 4K Ultra HD...",
                color = colors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Placeholder shown when nothing is being generated and there is no result. It has no click
 * handling.
 */
@Composable
fun EmptyStateCard(colors: EvreVioColors) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        color = colors.surface2,
        border = BorderStroke(
            1.dp,
            Brush.linearGradient(listOf(colors.glassBorder, AppColors.AccentPrimary.copy(alpha = 0.15f)))
        ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Default.Image,
                contentDescription = null,
                tint = AppColors.AccentPrimary,
                modifier = Modifier.size(48.dp)
            )
        }
    }
}

/**
 * The button's container is transparent in both states and its content padding is zero, so the
 * gradient Box below fills the whole 58 dp button. isGenerating only swaps the icon for a spinner
 * and does not disable anything itself; the caller folds that into enabled.
 */
@Composable
fun GenerateButton(
    isGenerating: Boolean,
    needsAd: Boolean = false,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The infinite transition starts on first composition and keeps running even while the button
    // is disabled, but its alpha is read only in the enabled branch. Each direction takes 2000 ms,
    // so the glow goes from 0.4 to 0.8 and back in 4 s.
    val glowAlpha by rememberInfiniteTransition(label = "btn_glow").animateFloat(
        initialValue = 0.4f,
        targetValue = 0.8f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "glow_alpha",
    )
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(58.dp)
            .then(
                // Glow shadow only while the button is enabled
                if (enabled) {
                    // Both shadow colours use the animated alpha, and the shadow uses the same 18
                    // dp corner shape as the button, so the glow follows the button's outline.
                    Modifier.shadow(
                        8.dp,
                        RoundedCornerShape(18.dp),
                        ambientColor = AppColors.AccentPrimary.copy(alpha = glowAlpha),
                        spotColor = AppColors.AccentSecondary.copy(alpha = glowAlpha),
                    )
                } else {
                    Modifier
                }
            ),
        enabled = enabled,
        shape = RoundedCornerShape(18.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        // Both gradient stops drop to 40 % alpha when disabled, the same fading that
        // SaveFormatCard uses.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            AppColors.AccentPrimary.copy(alpha = if (enabled) 1f else 0.4f),
                            AppColors.AccentSecondary.copy(alpha = if (enabled) 1f else 0.4f),
                        )
                    )
                ),
            contentAlignment = Alignment.Center,
        ) {
            if (isGenerating) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp,
                    color = Color.White
                )
            } else {
                // needsAd shows the play icon to users who see ads; everyone else gets the sparkle
                // icon.
                Icon(
                    if (needsAd) Icons.Default.PlayCircle else Icons.Default.AutoAwesome,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * Runs two animations on one infinite transition. pulse goes from 0.3 to 1 and back, taking 1200
 * ms each way. rotation goes from 0 to 360 degrees in 3000 ms and then jumps back to 0, because
 * infiniteRepeatable defaults to RepeatMode.Restart. Linear easing keeps the spin speed even.
 */
@Composable
fun GeneratingAnimation(colors: EvreVioColors) {
    val transition = rememberInfiniteTransition(label = "gen_anim")
    val pulseSpec = infiniteRepeatable<Float>(
        animation = tween(1200, easing = FastOutSlowInEasing),
        repeatMode = RepeatMode.Reverse,
    )
    val pulse by transition.animateFloat(0.3f, 1f, pulseSpec, label = "pulse")
    val rotation by transition.animateFloat(
        0f,
        360f,
        infiniteRepeatable(tween(3000, easing = LinearEasing)),
        label = "rotation",
    )
    // The border alpha is pulse × 0.5, so it moves between 0.15 and 0.5, while the icon's alpha
    // follows pulse directly between 0.3 and 1.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        color = Color.Transparent,
        border = BorderStroke(
            1.dp,
            Brush.linearGradient(
                listOf(
                    AppColors.AccentSecondary.copy(alpha = pulse * 0.5f),
                    AppColors.AccentPrimary.copy(alpha = pulse * 0.5f),
                )
            )
        ),
    ) {
        // The Surface colour is transparent and this Box paints surface2 at half alpha, so the
        // pulsing border wraps a see-through panel.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.surface2.copy(alpha = 0.5f))
                .padding(vertical = 40.dp),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Default.AutoAwesome,
                contentDescription = null,
                tint = AppColors.AccentPrimary.copy(alpha = pulse),
                modifier = Modifier
                    .size(48.dp)
                    .rotate(rotation)
            )
        }
    }
}

/**
 * The header row is the only toggle. It calls onToggle, the caller decides the new expanded value,
 * and that value drives both the arrow icon and the AnimatedVisibility below.
 */
@Composable
fun HistorySection(
    history: List<ImageHistoryItem>,
    expanded: Boolean,
    onToggle: () -> Unit,
    onItemClick: (ImageHistoryItem) -> Unit,
    onDelete: (ImageHistoryItem) -> Unit,
    colors: EvreVioColors,
) {
    Surface(
        shape = RoundedCornerShape(20.dp),
        color = colors.surface2,
        border = BorderStroke(
            1.dp,
            Brush.linearGradient(
                listOf(
                    AppColors.AccentPrimary.copy(alpha = 0.2f),
                    AppColors.AccentSecondary.copy(alpha = 0.2f),
                )
            )
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onToggle),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Default.History, contentDescription = null, tint = AppColors.AccentPrimary)
                Spacer(Modifier.weight(1f))
                Icon(
                    if (expanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                    contentDescription = null,
                    tint = colors.textPrimary
                )
            }
            AnimatedVisibility(visible = expanded) {
                // The thumbnails are emitted by invoking ImageHistoryRowItems with this LazyRow's
                // scope. It is given the history list, the colours and both item callbacks. The 12
                // dp top padding separates the thumbnails from the header row.
                LazyRow(
                    contentPadding = PaddingValues(top = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Items are keyed by their history id.
                    ImageHistoryRowItems(history, colors, onItemClick, onDelete, 1).invoke(this)
                }
            }
        }
    }
}

/**
 * An 88 dp square thumbnail. ContentScale.Crop fills the square, so images of any aspect ratio
 * show as squares with their edges cut off.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryThumbnail(
    item: ImageHistoryItem,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    colors: EvreVioColors,
) {
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(16.dp),
        color = colors.surface,
        shadowElevation = 2.dp,
        border = BorderStroke(1.dp, colors.glassBorder),
    ) {
        Box(Modifier.size(88.dp)) {
            Image(
                bitmap = item.imageBitmap,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
            // This button sits inside the clickable Surface. Its own click handling takes taps on
            // its 28 dp area, so a tap there calls onDelete rather than onClick.
            IconButton(
                onClick = onDelete,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(28.dp)
            ) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}

/**
 * Reads the palette from LocalThemePalette instead of taking colours as a parameter, unlike most
 * sections here. The title takes weight(1f), which keeps the back button at the start and pushes
 * the settings button to the end.
 */
@Composable
fun ImageGenHeader(
    onBack: () -> Unit,
    onSettingsClick: () -> Unit,
    subtitle: String,
) {
    val colors = LocalThemePalette.current
    Surface(
        color = colors.background,
        shadowElevation = 2.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.Default.ArrowBack, contentDescription = null, tint = colors.textPrimary)
            }
            Text(
                subtitle,
                color = colors.textPrimary,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.weight(1f)
            )
            IconButton(onClick = onSettingsClick) {
                Icon(Icons.Default.Tune, contentDescription = null, tint = colors.textPrimary)
            }
        }
    }
}

/**
 * rewardedReady is collected from the ad manager's state, so the play button enables itself as
 * soon as the manager reports an ad ready.
 */
@Composable
fun PremiumGateWithAdCard(
    onUpgrade: () -> Unit,
    adManager: AdManager,
    activity: Activity?,
    isBusy: Boolean,
) {
    val colors = LocalThemePalette.current
    val rewardedReady by adManager.rewardedReady.collectAsState()
    Surface(
        shape = RoundedCornerShape(24.dp),
        color = colors.surface2,
        border = BorderStroke(
            1.5.dp,
            Brush.linearGradient(listOf(Color(0xFFFFD700), Color(0xFFFF8C00)))
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Default.WorkspacePremium, contentDescription = null, tint = Color(0xFFFFD700))
            Spacer(Modifier.weight(1f))
            IconButton(onClick = onUpgrade) {
                Icon(Icons.Default.Star, contentDescription = null, tint = Color(0xFFFFD700))
            }
            // Showing a rewarded ad needs an Activity, so without one only the upgrade button is
            // shown.
            if (activity != null) {
                // Enabled only while an ad is ready and no generation is running. The result from
                // showRewarded is passed to ImageGenSelectorLambda.onRewarded.
                IconButton(
                    onClick = { adManager.showRewarded(activity, { ImageGenSelectorLambda.onRewarded(it) }) },
                    enabled = rewardedReady && !isBusy,
                ) {
                    Icon(Icons.Default.PlayCircle, contentDescription = null, tint = Color(0xFFFF8C00))
                }
            }
        }
    }
}

/**
 * A controlled field: it shows only what value holds, and each edit goes through onValueChange.
 * Text therefore appears only once the handler stores the new value. minLines = 3 keeps it at
 * least three lines tall when empty. The transparent containers let the Surface's gradient border
 * and surface2 colour show through.
 */
@Composable
fun PromptInputSection(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    colors: EvreVioColors,
) {
    Surface(
        shape = RoundedCornerShape(20.dp),
        color = colors.surface2,
        border = BorderStroke(
            1.dp,
            Brush.linearGradient(
                listOf(
                    AppColors.AccentPrimary.copy(alpha = 0.3f),
                    AppColors.AccentSecondary.copy(alpha = 0.3f),
                    AppColors.AccentPrimary.copy(alpha = 0.1f),
                )
            )
        ),
    ) {
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            minLines = 3,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                focusedTextColor = colors.textPrimary,
                unfocusedTextColor = colors.textPrimary,
            ),
        )
    }
}

/**
 * Lays out a title row with the image size and a share button, the image card, a regenerate button
 * and the save block. The screen calls this only when generatedBitmap is set, and the null checks
 * below let it render without the image or size otherwise.
 */
@Composable
fun ResultSection(
    uiState: ImageGenUiState,
    onSave: (String) -> Unit,
    onImageClick: () -> Unit,
    onRegenerate: () -> Unit,
    onShare: () -> Unit,
    colors: EvreVioColors,
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "✨ Результат",
                color = colors.textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(Modifier.weight(1f))
            // Copied into a local val so the null check below smart-casts it; a property read from
            // another object would not be smart-cast. For example, a 1024 by 768 bitmap shows as
            // "1024×768".
            val bitmap = uiState.generatedBitmap
            if (bitmap != null) {
                Text(
                    "${bitmap.width}×${bitmap.height}",
                    color = AppColors.AccentSecondary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            IconButton(onClick = onShare) { ShareIconComposable() }
        }
        Spacer(Modifier.height(12.dp))
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(24.dp),
            color = Color.Transparent,
            shadowElevation = 12.dp,
            border = BorderStroke(
                2.dp,
                Brush.linearGradient(
                    listOf(
                        AppColors.AccentSecondary.copy(alpha = 0.6f),
                        AppColors.AccentPrimary.copy(alpha = 0.6f),
                        AppColors.AccentTertiary.copy(alpha = 0.4f),
                    )
                )
            ),
        ) {
            // asImageBitmap wraps the Android Bitmap for Compose. FillWidth scales the image to
            // the card's width and sets the height from the image's aspect ratio.
            uiState.generatedBitmap?.let { bitmap ->
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onImageClick)
                )
            }
        }
        Spacer(Modifier.height(20.dp))
        Button(
            onClick = onRegenerate,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.AccentTertiary.copy(alpha = 0.15f)),
        ) {
            Icon(Icons.Default.Refresh, contentDescription = null)
        }
        Spacer(Modifier.height(12.dp))
        // isSaving comes from the same uiState, so the save cards stay disabled while the view
        // model reports a save in progress.
        SaveSection(onSave, uiState.isSaving, colors)
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * Two AnimatedVisibility blocks that never show at the same time: the preview when hasSourceImage
 * is true and bitmap is non-null, and the picker when hasSourceImage is false. If hasSourceImage
 * is true while bitmap is null, neither shows, and the section stays empty until the preview
 * arrives or the image is cleared.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SourceImageSection(
    hasSourceImage: Boolean,
    bitmap: ImageBitmap?,
    onPickImage: () -> Unit,
    onRemoveImage: () -> Unit,
    colors: EvreVioColors,
) {
    // The preview fades and expands in over 300 ms and fades and shrinks out over 200 ms, so
    // removing an image collapses a little faster than adding one expands.
    AnimatedVisibility(
        visible = hasSourceImage && bitmap != null,
        enter = fadeIn(tween(300)) + expandVertically(tween(300)),
        exit = fadeOut(tween(200)) + shrinkVertically(tween(200)),
    ) {
        Box(Modifier.fillMaxWidth()) {
            bitmap?.let {
                Image(
                    bitmap = it,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp)
                        .clip(RoundedCornerShape(16.dp))
                )
            }
            // Overlays the top-end corner of the 180 dp cropped preview. The screen passes
            // model.clearSourceImage here.
            IconButton(
                onClick = onRemoveImage,
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                Icon(Icons.Default.Close, contentDescription = null, tint = colors.textPrimary)
            }
        }
    }
    AnimatedVisibility(
        visible = !hasSourceImage,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Surface(
            onClick = onPickImage,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = colors.surface2,
        ) {
            Box(
                modifier = Modifier.padding(16.dp),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Default.AddPhotoAlternate, contentDescription = null, tint = AppColors.AccentPrimary)
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StyleChipsSection(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    colors: EvreVioColors,
) {
    // Each StyleItem holds an emoji, a label and two border gradient colours. The list is not
    // remembered, so it is rebuilt on every recomposition.
    val styles = listOf(
        StyleItem("\ud83c\udfa8", "Масляная", Color(0xFFFF6B9D), Color(0xFFE040FB)),
        StyleItem("\ud83d\udcf7", "Фото", Color(0xFF42A5F5), Color(0xFF1E88E5)),
        StyleItem("\ud83c\udf38", "Аниме", Color(0xFFFF4081), Color(0xFFE91E63)),
        StyleItem("\ud83e\udd16", "Киберпанк", Color(0xFF00E5FF), Color(0xFF651FFF)),
        StyleItem("\ud83c\udfd4\ufe0f", "Пейзаж", Color(0xFF66BB6A), Color(0xFF2E7D32)),
        StyleItem("\ud83d\udc64", "Портрет", Color(0xFFFFB300), Color(0xFFFF8F00)),
    )
    LazyRow(
        contentPadding = PaddingValues(horizontal = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A blank prompt is replaced by the chip's label; otherwise the label is added after ", ".
        // For a prompt "a cat" and a label L, the new text is "a cat, L". TextRange(text.length)
        // puts the cursor at the end, and tapping the same chip twice adds its label twice.
        items(styles) { style ->
            Surface(
                onClick = {
                    // Append the style to the current prompt
                    val text = if (value.text.isBlank()) style.label else "${value.text}, ${style.label}"
                    onValueChange(TextFieldValue(text, TextRange(text.length)))
                },
                shape = RoundedCornerShape(20.dp),
                color = Color.Transparent,
                border = BorderStroke(1.dp, Brush.linearGradient(listOf(style.color1, style.color2))),
            ) {
                // The chip is drawn as the emoji text followed by the label, 6 dp apart, inside a
                // border that runs through the style's two colours.
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    Text(style.emoji)
                    Text(
                        style.label,
                        color = colors.textPrimary,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    }
}
