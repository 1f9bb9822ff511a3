/*
 * Renders the home screen as one scrolling lazy column: header and title, a search entry, a
 * subscription banner, a grid of chat modes with a placeholder card, today's usage counter, and a
 * collapsible list of recent chats. Data comes from the view model's uiState flow, collected once
 * in HomeScreen. It is read there through the delegated `state` and also handed as the State
 * object to the child builders. Every user action leaves through a callback parameter or a view
 * model call. DraggableModesGrid keeps its own copy of the mode order while a long-press drag
 * moves cards within a column, and reports the order when the drag ends. The remaining composables
 * draw single pieces from their arguments and the theme palette in LocalThemePalette.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Construction
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import app.settings.theme.AppColors
import app.settings.theme.ThemeSettings.LocalThemePalette
import ru.evrevio.app.data.db.entity.ConversationEntity
import kotlin.math.roundToInt

/**
 * Only the first five callbacks are required; the others default to no-ops, and the view model is
 * obtained through Hilt's hiltViewModel when none is passed.
 */
@Composable
fun HomeScreen(
    onNavigateToChat: (mode: String) -> Unit,
    onOpenConversation: (conversationId: Long) -> Unit,
    onNavigateToHistory: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onNavigateToSubscription: () -> Unit,
    onNewChatClick: () -> Unit = {},
    onSearchClick: () -> Unit = {},
    onMessageLimitClick: (String) -> Unit = {},
    onImageGenClick: () -> Unit = {},
    onNavigateToProfile: () -> Unit = {},
    viewModel: HomeViewModel = hiltViewModel()
) {
    // The State object is kept alongside its delegated value. The child builders receive uiState
    // itself, while reads of `state` here (userTier, usage) make HomeScreen recompose on each new
    // emission.
    val uiState = viewModel.uiState.collectAsState()
    val state by uiState
    // The palette is read once here and passed explicitly to the helpers that take it as a
    // parameter.
    val p = LocalThemePalette.current

    Box(
        Modifier
            .fillMaxSize()
            .background(p.background)
    ) {
        // Each section is a separate lazy item. The recent chats list sits inside a single item,
        // so it is composed as a whole when that item is visible.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 20.dp),
            contentPadding = PaddingValues(bottom = 16.dp),
            content = {
                // ── Top Bar ──────────────────────────────────────────────
                item {

                    // HomeHeaderItem returns a value that is called at once with this item's
                    // LazyItemScope, so the header is composed in the same item as the two title
                    // texts below it.
                    HomeHeaderItem(onNavigateToSettings, p, onNavigateToProfile, uiState)(this)

                    // Title
                    Text(
                        "НейроЧат",
                        style = MaterialTheme.typography.headlineMedium,
                        fontWeight = FontWeight.Black
                    )

                    Text(
                        "Твои AI-помощники",
                        style = MaterialTheme.typography.bodyMedium,
                        color = p.textTertiary
                    )

                }

                // ── Search bar ──────────────────────────────────────────
                item {
                    Spacer(Modifier.height(12.dp))
                    // This is only a clickable surface with a static hint, not a text field; a tap
                    // is forwarded to onSearchClick and nothing is typed here.
                    Surface(
                        onClick = onSearchClick,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(14.dp),
                        color = p.glassBg,
                        border = BorderStroke(1.dp, p.glassBorder)
                    ) {
                        Row(
                            Modifier.padding(horizontal = 14.dp, vertical = 11.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            Icon(Icons.Rounded.Search, null,
                                modifier = Modifier.size(16.dp), tint = p.textTertiary)
                            Text(
                                "Поиск в чатах…",
                                style = MaterialTheme.typography.bodySmall,
                                color = p.textTertiary
                            )
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                }

                // ── Premium banner ───────────────────────────────────────
                item {
                    Spacer(Modifier.height(8.dp))
                    // The tier string is passed unchanged. PremiumBanner lowercases it and treats
                    // only "standard" and "premium" as subscribed.
                    PremiumBanner(state.userTier, onNavigateToSubscription)
                    Spacer(Modifier.height(8.dp))
                }

                // ── Mode grid (draggable ordering) ───────────────────────
                item {
                    Text(
                        "ВЫБЕРИ РЕЖИМ",
                        style = MaterialTheme.typography.labelSmall,
                        color = p.textTertiary,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 1.2.sp
                    )

                    Spacer(Modifier.height(12.dp))

                    // A tap opens a new chat in the mode, or the limit dialog once today's
                    // messages are used up; the end of a drag saves the new order.
                    with(ModesGridItem({ mode ->
                        if (state.usage.messagesRemaining == 0) onMessageLimitClick(mode.id) else onNavigateToChat(mode.id)
                    }, uiState, viewModel)) { invoke() }

                    // The placeholder card shares the mode grid's lazy item, so the two are always
                    // laid out and scrolled together.
                    Spacer(Modifier.height(12.dp))
                    // Placeholder для ImageGen — скоро
                    ImageGenQuickCard(onClick = onImageGenClick)
                }


                // ── Usage counter (compact) ──────────────────────────────
                item {
                    Spacer(Modifier.height(14.dp))
                    // Shows the raw used and limit fields. messagesRemaining is consulted only by
                    // the tap handler above, and that test is equality with zero.
                    MessageCounter(state.usage.messagesUsed, state.usage.messagesLimit)
                }

                // ── Recent chats ─────────────────────────────────────────
                item {
                    // Whether the recent chats list is shown; survives recreation.
                    val expanded = rememberSaveable(init = ExpandedFlagFactory)
                    Spacer(Modifier.height(16.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Недавние чаты",
                            color = p.textPrimary,
                            style = MaterialTheme.typography.headlineMedium
                        )
                        Row {
                            // remember(expanded) caches one toggle lambda per state object, so
                            // TextButton gets the same onClick instance across recompositions.
                            // Flipping the value recomposes the label and the AnimatedVisibility
                            // below.
                            TextButton(
                                onClick = remember(expanded) { { expanded.value = !expanded.value } }
                            ) {
                                with(ToggleVisibilityButtonText(expanded, p)) { invoke() }
                            }
                            TextButton(onClick = onNavigateToHistory) {
                                AllChatsButtonLabel()
                            }
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    // When expanded is false, the list runs its exit animation and then leaves
                    // composition. When expanded is true, it enters with the default animation.
                    AnimatedVisibility(visible = expanded.value) {
                        // Both lambdas reduce a conversation to its id. Opening goes out through
                        // onOpenConversation, and deletion goes straight to the view model rather
                        // than through a screen callback.
                        ChatListContent(p, uiState, { onOpenConversation(it.id) }, { viewModel.deleteConversation(it.id) })
                    }
                }
            }
        )
    }
}

// ── DnD ordering of modes ─────────────────────────────────────────────────

/**
 * Draggable 3-column modes grid.
 * Drag constraint: cards only swap within the same column.
 */
@Composable
fun DraggableModesGrid(
    modes: List<AiMode>,
    onModeSelected: (AiMode) -> Unit,
    onDragFinished: (List<AiMode>) -> Unit
) {
    // Haptics fire when a drag starts. Density converts the dp sizes below into pixels, the unit
    // used by the drag offsets.
    val haptic = LocalHapticFeedback.current
    val density = LocalDensity.current

    // Keyed on the incoming list, so a new `modes` instance throws away any local reordering. The
    // new order goes up through onDragFinished when the drag ends.
    var modesState by remember(modes) { mutableStateOf(modes) }
    // -1 means no card is lifted. Otherwise this is the lifted mode's current index in modesState,
    // and it changes on each swap rather than staying at the index where the drag started.
    var draggingIndex by remember { mutableStateOf(-1) }
    // The lifted card's translation in pixels from the slot it currently occupies. It is re-based
    // after every swap.
    var dragOffset by remember { mutableStateOf(Offset.Zero) }

    // Track modesState inside composition so drag callback can read it safely
    val modesRef       = rememberUpdatedState(modesState)
    // The pointerInput block is keyed only on absoluteIndex, so it keeps running across
    // recompositions. It reads the list and the dragged index through these holders, which are
    // refreshed on each composition.
    val draggingIndexRef = rememberUpdatedState(draggingIndex)

    // 3 fixed columns
    val numCols         = 3
    val cardHeightDp    = 88.dp
    val gridContentPad  = 10.dp   // horizontal inset
    val gridSpacingDp   = 10.dp
    // Ceiling division by three: 6 modes give 2 rows and 7 give 3. With no modes, rowCount is 0
    // and no rows are drawn.
    val rowCount        = (modesState.size + 2) / 3
    val gridSpacingPx   = with(density) { gridSpacingDp.toPx() }

    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Usable card width: e.g. maxWidth 360dp minus two 10dp insets and two 10dp gaps is 320dp.
        // At density 2 that is 640px, so cellWidthPx is about 213.3.
        val gridWidthPx = with(density) {
            (maxWidth - gridContentPad * 2 - gridSpacingDp * (numCols - 1)).toPx()
        }
        val cellWidthPx   = gridWidthPx / numCols
        // The vertical step between row tops is a card plus one gap: 88dp + 10dp = 98dp, or 196px
        // at density 2. cellWidthPx holds the card width alone, without a gap.
        val cellHeightPx  = with(density) { cardHeightDp.toPx() } + gridSpacingPx

        // Build grid rows
        val rows: List<List<AiMode>> = modesState.chunked(numCols)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = gridContentPad),
            verticalArrangement = Arrangement.spacedBy(gridSpacingDp)
        ) {
            // Rows come from chunked(3), so a card's slot is rowIdx * 3 + colIdx, which equals its
            // index in modesState.
            rows.forEachIndexed { rowIdx, rowModes ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(gridSpacingDp)
                ) {
                    rowModes.forEachIndexed { colIdx, mode ->
                        val absoluteIndex = rowIdx * numCols + colIdx
                        // The check compares slot indices. After a swap, the lifted look moves to
                        // whichever Box now shows the dragged mode, not to the Box where the
                        // gesture began.
                        val isDragging = absoluteIndex == draggingIndex

                        // weight(1f) gives every cell an equal share of the row, including the
                        // filler spacers added for a short last row.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(cardHeightDp)
                                .zIndex(if (isDragging) 10f else 0f)
                                .graphicsLayer {
                                    // graphicsLayer changes only how the card is drawn.
                                    // Translation and scale do not move its layout slot, so
                                    // neighbours are not pushed aside until a swap changes
                                    // modesState. zIndex draws it above its siblings in the same
                                    // Row.
                                    if (isDragging) {
                                        translationX = dragOffset.x
                                        translationY = dragOffset.y
                                        scaleX = 1.08f
                                        scaleY = 1.08f
                                        alpha  = 0.92f
                                        shadowElevation = 24f
                                        shape = RoundedCornerShape(16.dp)
                                    }
                                }
                                .pointerInput(absoluteIndex) {
                                    // A drag starts only after a long press, so a short tap still
                                    // reaches ModeCard. In onDrag, the accumulated offset is
                                    // rounded to whole cells and added to the dragged slot's row
                                    // and column. A target off the grid falls back to
                                    // absoluteIndex's cell, and the index is clamped to the list.
                                    // A target in another column is ignored, so only vertical
                                    // moves reorder. Example: with 7 modes, rowCount is 3; aiming
                                    // at row 2, column 2 gives 8, which is clamped to 6, in column
                                    // 0.
                                    detectDragGesturesAfterLongPress(
                                        onDragStart = {
                                            draggingIndex = absoluteIndex
                                            dragOffset = Offset.Zero
                                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                        },
                                        onDrag = { change, dragAmount ->
                                            change.consume()
                                            dragOffset = Offset(
                                                dragOffset.x + dragAmount.x,
                                                dragOffset.y + dragAmount.y
                                            )

                                            // Snap to nearest cell boundary
                                            val deltaCol  = (dragOffset.x / cellWidthPx).roundToInt()
                                            val deltaRow  = (dragOffset.y / cellHeightPx).roundToInt()

                                            // ── Boundary check ───────────────────────
                                            val localCol  = (draggingIndexRef.value % numCols) + deltaCol
                                            val localRow  = (draggingIndexRef.value / numCols) + deltaRow
                                            val isWrapping = localCol < 0 || localCol >= numCols ||
                                                             localRow < 0 || localRow >= rowCount
                                            val effectiveCol = if (isWrapping) (absoluteIndex % numCols) else localCol.coerceIn(0, numCols - 1)
                                            val effectiveRow = if (isWrapping) (absoluteIndex / numCols) else localRow.coerceIn(0, rowCount - 1)
                                            val norm = (effectiveRow * numCols + effectiveCol).coerceIn(0, modesRef.value.size - 1)

                                            // ── Column-lock: dragged card must stay in same column ─
                                            val currentCol = draggingIndexRef.value % numCols
                                            if (norm % numCols != currentCol) return@detectDragGesturesAfterLongPress

                                            // Reorder only when target index actually changes
                                            if (norm != draggingIndexRef.value && norm in modesRef.value.indices) {
                                                // Worked swap at density 2 (cellHeightPx 196) with
                                                // modes a to f: b is lifted at index 1 and dragged
                                                // down 120px. 120/196 rounds to 1, so the target is
                                                // 4, in the same column 1. removeAt(1) then add(4,
                                                // b) turns [a,b,c,d,e,f] into [a,c,d,e,b,f]. c, d
                                                // and e each move back one index, so cards in the
                                                // other columns change places too.
                                                val updated = modesRef.value.toMutableList()
                                                val item    = updated.removeAt(draggingIndexRef.value)
                                                updated.add(norm, item)
                                                modesState   = updated
                                                draggingIndex = norm
                                                // Adjust offset so card doesn't jump
                                                val dc = norm % numCols - absoluteIndex % numCols
                                                // dc and dr are measured from absoluteIndex, the
                                                // slot where this gesture's pointerInput lives. For
                                                // the swap above, dr = 4/3 - 1/3 = 1.
                                                val dr = norm / numCols - absoluteIndex / numCols
                                                // Continuing the example, y becomes 120 - 196 = -76.
                                                // The card, now drawn from slot 4, stays where it
                                                // was on screen instead of jumping one row down.
                                                dragOffset = Offset(
                                                    dragOffset.x - dc * cellWidthPx,
                                                    dragOffset.y - dr * cellHeightPx
                                                )
                                            }
                                        },
                                        onDragEnd = {
                                            draggingIndex = -1
                                            dragOffset    = Offset.Zero
                                            onDragFinished(modesState)
                                        },
                                        onDragCancel = {
                                            draggingIndex = -1
                                            dragOffset    = Offset.Zero
                                        }
                                    )
                                }
                        ) {
                            // Taps are dropped while any card is lifted. onDragEnd and
                            // onDragCancel both reset draggingIndex to -1, but only onDragEnd
                            // passes modesState up through onDragFinished. enabled = true gives
                            // every grid card the accent border and the 12dp shadow.
                            ModeCard(
                                mode     = mode,
                                onClick  = {
                                    if (draggingIndex == -1) onModeSelected(mode)
                                },
                                enabled  = true
                            )
                        }
                    }

                    // Fill remaining cells if last row is incomplete
                    repeat(numCols - rowModes.size) {
                        // Example: 7 modes leave one card in the last row, so two weighted spacers
                        // keep that card as wide as the cards above it.
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

// ── Quick action row ──────────────────────────────────────────────────────

// ImageGenQuickCard — "В разработке" placeholder
@Composable
fun ImageGenQuickCard(onClick: () -> Unit) {
    // The whole card forwards taps to onClick. Its content is fixed text and holds no state.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp)
    ) {
        val palette = LocalThemePalette.current
        // Both gradient stops are drawn at 10% alpha inside a Box clipped to the same 20dp corners
        // as the Surface.
        val goldGrad = listOf(Color(0xFFFFD700).copy(alpha = 0.10f), Color(0xFFFF8C00).copy(alpha = 0.10f))
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(Brush.horizontalGradient(goldGrad)),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                Box(
                    modifier = Modifier
                        .size(42.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(Color(0xFFFFD700).copy(alpha = 0.15f)),
                    contentAlignment = Alignment.Center
                ) { Text("⏳", fontSize = 20.sp) }

                // The weighted column takes the leftover width, which pushes the status chip to
                // the row's end.
                Column(Modifier.weight(1f)) {
                    Text(
                        "ГЕНЕРАЦИЯ ИЗОБРАЖЕНИЙ",
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.ExtraBold,
                        color = Color(0xFFFFD700).copy(alpha = 0.55f),
                        letterSpacing = 1.sp
                    )
                    Spacer(Modifier.height(1.dp))
                    Text(
                        "Скоро",
                        style = MaterialTheme.typography.bodyLarge,
                        fontWeight = FontWeight.Black,
                        color = palette.textPrimary.copy(alpha = 0.50f)
                    )
                }

                Surface(
                    modifier = Modifier.height(28.dp),
                    shape = RoundedCornerShape(10.dp),
                    color = palette.glassBg.copy(alpha = 0.60f),
                    border = BorderStroke(1.dp, Color(0xFFFFD700).copy(alpha = 0.20f))
                ) {
                    Row(
                        Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Icon(
                            Icons.Rounded.Construction, null,
                            Modifier.size(11.dp),
                            tint = Color(0xFFFFD700).copy(alpha = 0.70f)
                        )
                        Text(
                            "В разработке",
                            style = MaterialTheme.typography.labelSmall,
                            fontWeight = FontWeight.Bold,
                            color = Color(0xFFFFD700).copy(alpha = 0.70f),
                            fontSize = 10.sp
                        )
                    }
                }
            }
        }
    }
}

// ── Mode data ─────────────────────────────────────────────────────────────

/** Список режимов в сетке — порядок = дефолтный порядок отображения. */
val modes = listOf(
    AiMode("assistant",  "Ассистент",  "🧠", listOf(AppColors.Accent.copy(alpha = .15f),  AppColors.Accent.copy(alpha = .30f))),
    AiMode("writer",     "Копирайтер", "✍️", listOf(AppColors.ModeWriter.copy(alpha = .15f),  AppColors.ModeWriter.copy(alpha = .30f))),
    AiMode("translator", "Переводчик", "🌐", listOf(AppColors.AccentSecondary.copy(alpha = .15f), AppColors.AccentSecondary.copy(alpha = .30f))),
    AiMode("coder",      "Программист","💻", listOf(AppColors.ModeCoder.copy(alpha = .15f),  AppColors.ModeCoder.copy(alpha = .30f))),
    AiMode("study",      "Учёба",      "📚", listOf(AppColors.ModeStudy.copy(alpha = .15f),    AppColors.ModeStudy.copy(alpha = .30f))),
    AiMode("creative",   "Креатив",    "🎨",listOf(AppColors.ModeCreative.copy(alpha = .15f),  AppColors.ModeCreative.copy(alpha = .30f)))
)

// ── Premium banner ────────────────────────────────────────────────────────

@Composable
fun PremiumBanner(plan: String = "free", onClick: () -> Unit) {
    // The comparison ignores case, so "Premium" or "STANDARD" count as subscribed. Any other
    // value, including the default "free", takes the promotional branch.
    val isSubscribed = plan.lowercase() in listOf("standard", "premium")
    // Both branches give exactly two colours. Index 0 only starts the gradients, and index 1 also
    // colours the title, subtitle and arrow text.
    val gradColors = if (isSubscribed) {
        listOf(Color(0xFFFFD700), Color(0xFFFF8C00)) // Gold for subscribers
    } else {
        listOf(AppColors.Accent, AppColors.AccentSecondary) // Accent colors for free users promotion
    }

    // Example: plan "Premium" lowercases to "premium" and yields "⭐ Премиум активен". Plan "pro"
    // is not subscribed and yields "НейроЧат PRO".
    val title = if (isSubscribed) {
        when (plan.lowercase()) {
            "premium"  -> "⭐ Премиум активен"
            "standard" -> "✅ Стандарт активен"
            else       -> "✅ Подписка активна"
        }
    } else {
        "НейроЧат PRO"
    }
    // The two subtitles differ only by the price suffix shown to non-subscribers.
    val subtitle = if (isSubscribed) {
        "Безлимит сообщений + PRO-режимы"
    } else {
        "Безлимит сообщений + PRO-режимы — от 349₽/мес"
    }

    // The banner is clickable for every plan. Subscribers and free users alike go to the same
    // onClick.
    Surface(
        onClick  = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape    = RoundedCornerShape(16.dp)
    ) {
        Box(
            Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(
                    Brush.horizontalGradient(
                        listOf(gradColors[0].copy(alpha=0.15f), gradColors[1].copy(alpha=0.15f))
                    )
                )
                .padding(14.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // PRO badge mark
                Box(
                    modifier = Modifier
                        .size(38.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Brush.linearGradient(gradColors)),
                    contentAlignment = Alignment.Center
                ) {
                    Text("⚡", fontSize = 18.sp, fontWeight = FontWeight.Black, color = Color.Black)
                }

                Column(Modifier.weight(1f)) {
                    Text(
                        title,
                        style = MaterialTheme.typography.bodySmall,
                        fontWeight = FontWeight.Black,
                        color = gradColors[1]
                    )
                    Text(
                        subtitle,
                        style = MaterialTheme.typography.labelSmall,
                        color = gradColors[1].copy(alpha=0.70f)
                    )
                }
                Text(
                    "УЗНАТЬ →",
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.ExtraBold,
                    color = gradColors[1]
                )
            }
        }
    }
}

// ── Message counter ───────────────────────────────────────────────────────

@Composable
fun MessageCounter(used: Int, limit: Int) {
    // Displays the two numbers as given, e.g. used 3 and limit 10 show "3 / 10". Nothing is
    // clamped, so a used count above the limit is shown as it is.
    val p        = LocalThemePalette.current

    Surface(
        shape  = RoundedCornerShape(16.dp),
        color  = p.glassBg,
        border = BorderStroke(1.dp, p.glassBorder)
        ) {
        // The counter row has weight(1f) inside this outer row, so it fills the card's width.
        Row(Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {

            // Счётчик
            Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier.size(32.dp).clip(RoundedCornerShape(16.dp))
                        .background(AppColors.primary.copy(alpha = .1f)),
                    contentAlignment = Alignment.Center
                ) { Text("📊", fontSize = 14.sp) }
                Spacer(Modifier.width(10.dp))
                Column {
                    Text("$used / $limit",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold, color = p.textPrimary)
                    Text("сегодня",
                        style = MaterialTheme.typography.labelSmall,
                        color = p.textTertiary)
                }
            }

        }
    }
}

// ── PRO badge ─────────────────────────────────────────────────────────────

@Composable
fun ProBadgeHome() {
    // The shadow modifier comes before background, so the coloured shadow is drawn beneath the
    // translucent gradient fill and follows the same 12dp shape.
    Box(
        modifier = Modifier
            .shadow(
                elevation = 12.dp,
                shape = RoundedCornerShape(12.dp),
                ambientColor = AppColors.Accent.copy(alpha = 0.4f),
                spotColor = AppColors.AccentSecondary.copy(alpha = 0.6f)
            )
            .background(
                Brush.linearGradient(listOf(Color.White.copy(alpha = 0.15f), Color.White.copy(alpha = 0.05f))),
                RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // The label is painted with a three-stop gradient brush. The white shadow has zero offset,
        // so its 16px blur spreads evenly around the letters as a glow.
        Text(
            "PRO",
            style = MaterialTheme.typography.labelLarge.copy(
                brush = Brush.linearGradient(listOf(Color(0xFFE0AAFF), Color(0xFFB388FF), Color(0xFF82B1FF))),
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = 2.sp,
                shadow = Shadow(
                    color = Color.White.copy(alpha = 0.6f),
                    offset = Offset(0f, 0f),
                    blurRadius = 16f
                )
            )
        )
    }
}

// ── Mode card ─────────────────────────────────────────────────────────────

@Composable
fun ModeCard(mode: AiMode, onClick: () -> Unit, enabled: Boolean = false) {
    // enabled changes only the look: a 2dp accent border and 12dp shadow instead of a 1dp palette
    // border and none. The Surface's onClick runs either way.
    val p = LocalThemePalette.current
    Surface(
        onClick  = onClick,
        shape    = RoundedCornerShape(16.dp),
        color    = p.glassBg,
        shadowElevation = if (enabled) 12.dp else 0.dp,
        border      = BorderStroke(if (enabled) 2.dp else 1.dp,
            if (enabled) AppColors.Accent else p.glassBorder)
    ) {
            Column(Modifier.padding(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(mode.emoji, fontSize = 15.sp)
                Spacer(Modifier.height(4.dp))
                Text(mode.label,
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Black,
                    color = p.textPrimary)
            }
    }
}

// ── Recent chat item ── glass pill ──────────────────────────────────────

@Composable
fun RecentChatItem(entity: ConversationEntity, onClick: () -> Unit, onDelete: () -> Unit) {
    val p = LocalThemePalette.current
    // The keys match the first string of each entry in `modes`. Any other mode value, null
    // included, falls back to the speech bubble.
    val emoji = when (entity.mode) {
        "assistant"   -> "🧠"
        "writer"      -> "✍️"
        "translator"  -> "🌐"
        "coder"       -> "💻"
        "study"       -> "📚"
        "creative"    -> "🎨"
        else          -> "💬"
    }

    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(16.dp),
        color = p.glassBg,
        border = BorderStroke(1.dp, p.glassBorder)
    ) {
        // Sanitize title
        val rawTitle = entity.title
        // A blank title shows "Новый чат". Otherwise, characters U+0000 to U+001F and U+007F to
        // U+009F are removed and the result is trimmed, e.g. "Hi\nthere " becomes "Hithere".
        val cleanTitle = if (rawTitle.isBlank()) "Новый чат" else rawTitle
            .replace(Regex("[\\x00-\\x1F\\x7F-\\x9F]"), "").trim()

        Row(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(AppColors.Accent.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center
            ) {
                Text(emoji, fontSize = 17.sp)
            }
            Spacer(Modifier.width(12.dp))

            Column(
                modifier = Modifier.weight(1f)
            ) {
                // One line with an ellipsis keeps long titles from growing the pill's height.
                Text(
                    cleanTitle,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = p.textPrimary
                )
            }

            Spacer(Modifier.width(8.dp))

            // Model / mode indicator
            Box(
                modifier = Modifier
                    .size(28.dp)  // Squircle style
                    .clip(RoundedCornerShape(8.dp))
                    .background(p.glassBg),
                contentAlignment = Alignment.Center
            ) {
                // The same fixed emoji is shown for every conversation. It does not depend on the
                // entity.
                Text(
                    "🚀",
                    fontSize = 24.sp
                )
            }

            Spacer(Modifier.width(8.dp))

            // The delete button calls onDelete directly, with no confirmation here. Its tap is
            // handled by the IconButton and does not reach the Surface's onClick.
            IconButton(
                modifier = Modifier.size(28.dp),
                onClick = onDelete
            ) {
                Icon(Icons.Rounded.Delete, contentDescription = "Delete", modifier = Modifier.size(18.dp),
                    tint = p.textTertiary.copy(alpha=0.5f))
            }
        }
    }
}
