/*
 * Draws the profile screen as one Compose function: an animated backdrop, a scrolling column with
 * a header, the avatar and name, an optional VK sign-in block, a subscription card, and the logout
 * and delete buttons. Every piece reads `uiState.value`, so any change to the profile state
 * recomposes the matching parts. The tier shown in the avatar ring and the card badge comes from
 * `currentTier`. The card border and button colours come from the separate `isPremium` flag, so
 * the two sources can disagree. Sign-in goes through `viewModel.startVkAuth`, while logout and
 * delete only set the caller's dialog flags.
 */
package ru.evrevio.app.ui.screens.profile

import android.content.Context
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors

/**
 * Main profile screen content, placed inside the scaffold's padding.
 */
@Composable
fun ProfileScreenContent(
    paddingValues: PaddingValues,
    palette: EvreVioColors,
    animatedOffset: State<Float>,
    onBackClick: () -> Unit,
    uiState: State<ProfileUiState>,
    context: Context,
    viewModel: ProfileViewModel,
    isPremium: Boolean,
    onSubscriptionClick: () -> Unit,
    showLogoutDialog: MutableState<Boolean>,
    showDeleteDialog: MutableState<Boolean>,
) {
    // The background is applied before the padding, so the palette colour fills the whole area,
    // including the part under the scaffold's bars, while the children are inset by
    // `paddingValues`.
    val modifier = Modifier
        .fillMaxSize()
        .background(palette.background)
        .padding(paddingValues)

    // Children of a Box are drawn in order. The two glow boxes come first, so they sit beneath the
    // scrolling Column declared after them.
    Box(modifier = modifier) {
        // Ambient blur glow A
        Box(
            modifier = Modifier
                .offset(x = (-40).dp, y = (animatedOffset.value + 80).dp)
                .size(200.dp)
                .blur(80.dp)
                .clip(CircleShape)
                .background(AppColors.blurGlowA.copy(alpha = 0.20f))
        )
        // Ambient blur glow B
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 60.dp, y = (180 - animatedOffset.value).dp)
                .size(160.dp)
                .blur(70.dp)
                .clip(CircleShape)
                .background(AppColors.blurGlowB.copy(alpha = 0.15f))
        )

        // `statusBarsPadding` adds the status bar inset on top of the scaffold padding.
        // `verticalScroll` lets the column grow past the screen height, so the bottom spacer and
        // buttons can always be reached.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .verticalScroll(rememberScrollState()),
        ) {
            // ── Header ──
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // `onBackClick` is passed straight through, so this screen does no navigation of
                // its own.
                IconButton(onClick = onBackClick) {
                    // The content description is set because this icon is the only content of the
                    // button.
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Назад",
                        tint = palette.textPrimary,
                    )
                }
                // This gap separates the back icon from the screen title.
                Spacer(modifier = Modifier.width(8.dp))
                // The title is fixed text and does not depend on the state.
                Text(
                    "Профиль",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    color = palette.textPrimary,
                )
            }

            // This gap sits between the header row and the avatar block.
            Spacer(modifier = Modifier.height(16.dp))

            // ── Avatar + User Info ──
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // Avatar with gradient border
                val gradientBrush = when (uiState.value.currentTier.lowercase()) {
                    "standard" -> Brush.sweepGradient(
                        listOf(
                            Color(0xFF3B82F6),
                            Color(0xFF60A5FA),
                            Color(0xFF818CF8),
                            Color(0xFF3B82F6),
                        )
                    )
                    "premium" -> Brush.sweepGradient(
                        listOf(
                            Color(0xFFFFD700),
                            Color(0xFFFFA500),
                            Color(0xFFFFE066),
                            Color(0xFFFF8C00),
                            Color(0xFFFFD700),
                        )
                    )
                    else -> Brush.sweepGradient(
                        listOf(
                            Color(0xFF4A4A5A),
                            Color(0xFF6B6B7B),
                            Color(0xFF5A5A6A),
                            Color(0xFF4A4A5A),
                        )
                    )
                }
                // The tier is lower-cased before each comparison, so "Premium" and "PREMIUM" both
                // pick the premium brush and the thicker ring. "free" and any unrecognised tier
                // fall through to the `else` brush.
                val gradientStroke = if (uiState.value.currentTier.lowercase() == "premium") 4.dp else 3.dp
                // The ring is drawn by layering. A 100dp circle is filled with the brush, then
                // padded inward by `gradientStroke` and filled again with the surface colour. Only
                // a band of that width shows the gradient. For example, with 3dp the inner disc is
                // 94dp across.
                Box(
                    modifier = Modifier
                        .size(100.dp)
                        .clip(CircleShape)
                        .background(gradientBrush)
                        .padding(gradientStroke)
                        .clip(CircleShape)
                        .background(palette.surface),
                    contentAlignment = Alignment.Center,
                ) {
                    // Only a null `vkAvatar` shows the placeholder. Any non-null value is handed
                    // to Coil as the image source.
                    if (uiState.value.vkAvatar != null) {
                        // The request is built with `context`, and crossfade makes the loaded
                        // image fade in. The second `clip(CircleShape)` keeps the cropped image
                        // inside the inner disc.
                        AsyncImage(
                            model = ImageRequest.Builder(context).data(uiState.value.vkAvatar).crossfade(true).build(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        // The placeholder shows inside the same 94–96dp inner disc as a real
                        // avatar.
                        Text(
                            "👤",
                            fontSize = 40.sp,
                        )
                    }
                }

                // This gap sits between the avatar and the name lines.
                Spacer(modifier = Modifier.height(12.dp))

                // The name branch needs both conditions. A logged-in user whose `vkName` is null
                // still sees the guest text. The `!!` on the next line depends on this null check.
                if (uiState.value.isLoggedIn && uiState.value.vkName != null) {
                    // This shows the VK display name as the main heading.
                    Text(
                        uiState.value.vkName!!,
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                        color = palette.textPrimary,
                    )
                    // A null `vkUserId` is shown as a dash instead of the word "null".
                    Text(
                        "VK ID: ${uiState.value.vkUserId ?: "—"}",
                        style = MaterialTheme.typography.bodySmall,
                        color = palette.textTertiary,
                    )
                } else {
                    // This heading is shown when the user is logged out, or when the user is
                    // logged in but no name is available.
                    Text(
                        "Гость",
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                        color = palette.textPrimary,
                    )
                    // The hint text is centred because it can wrap onto several lines inside the
                    // 20dp-padded column.
                    Text(
                        "Войдите через ВКонтакте для управления подпиской",
                        style = MaterialTheme.typography.bodySmall,
                        color = palette.textSecondary,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // This gap is always present, whether or not the sign-in block follows.
            Spacer(modifier = Modifier.height(24.dp))

            // ── VK Sign-In Button (visible only if NOT logged in) ──
            if (!uiState.value.isLoggedIn) {
                // The sign-in block is composed only while `isLoggedIn` is false. Once the state
                // reports a login, the block and its trailing spacer disappear on the next
                // recomposition.
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp),
                ) {
                    // A tap calls `viewModel.startVkAuth(context)`. The button is disabled while
                    // `isVkAuthLoading` is true, so repeated taps cannot start a second auth flow
                    // from this screen during loading.
                    Button(
                        onClick = { viewModel.startVkAuth(context) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp),
                        shape = RoundedCornerShape(16.dp),
                        enabled = !uiState.value.isVkAuthLoading,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF0077FF),
                        ),
                    ) {
                        // The same loading flag swaps the label for a spinner, so the disabled
                        // state and the spinner always appear together.
                        if (uiState.value.isVkAuthLoading) {
                            // The spinner is sized at 24dp to fit inside the 56dp-high button.
                            CircularProgressIndicator(
                                color = Color.White,
                                modifier = Modifier.size(24.dp),
                                strokeWidth = 3.dp,
                            )
                        } else {
                            // This label is shown only when no auth request is loading.
                            Text(
                                "ВОЙТИ ЧЕРЕЗ ВКОНТАКТЕ В ПРИЛОЖЕНИИ",
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                    }
                    // This gap separates the button from the explanation line below it.
                    Spacer(modifier = Modifier.height(8.dp))
                    // The explanation says that sign-in is used to restore the subscription on
                    // another device.
                    Text(
                        "Для восстановления подписки на другом устройстве",
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.bodySmall,
                        color = palette.textTertiary,
                        textAlign = TextAlign.Center,
                    )
                }

                // This spacer is inside the `if`, so the extra 24dp gap exists only while the
                // sign-in block is shown.
                Spacer(modifier = Modifier.height(24.dp))
            }

            // ── Subscription Card ──
            Column(
                modifier = Modifier.padding(horizontal = 20.dp),
            ) {
                // The Surface is transparent, so only its rounded 1dp border frames the card over
                // the screen background.
                Surface(
                    shape = RoundedCornerShape(20.dp),
                    color = Color.Transparent,
                    border = BorderStroke(
                        1.dp,
                        if (isPremium) {
                            // `isPremium`, not `currentTier`, chooses this two-colour gradient
                            // border.
                            Brush.linearGradient(
                                listOf(Color(0xFFFFD700), Color(0xFFFF8C00))
                            )
                        } else {
                            // A gradient with the same colour at both ends draws a uniform border.
                            // It also keeps both branches of the `if` as a Brush for
                            // `BorderStroke`.
                            Brush.linearGradient(
                                listOf(palette.glassBorder, palette.glassBorder)
                            )
                        },
                    ),
                ) {
                    // The card content is centred and padded 20dp from the border.
                    Column(
                        modifier = Modifier.padding(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Tier badge + icon
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The badge symbol and its colour use the same lower-cased tier
                            // mapping as the avatar ring: standard, premium, or anything else.
                            Text(
                                text = when (uiState.value.currentTier.lowercase()) {
                                    "standard" -> "◆"
                                    "premium" -> "★"
                                    else -> "○"
                                },
                                fontSize = 16.sp,
                                color = when (uiState.value.currentTier.lowercase()) {
                                    "standard" -> Color(0xFF22D3EE)
                                    "premium" -> Color(0xFFFFD700)
                                    else -> palette.textTertiary
                                },
                            )
                            // This gap separates the badge symbol from the tier name.
                            Spacer(modifier = Modifier.width(8.dp))
                            // Any tier other than standard or premium, including an empty or
                            // unknown value, is labelled "Free" here.
                            Text(
                                when (uiState.value.currentTier.lowercase()) {
                                    "standard" -> "Standard"
                                    "premium" -> "Premium"
                                    else -> "Free"
                                },
                                style = MaterialTheme.typography.titleLarge,
                                fontWeight = FontWeight.ExtraBold,
                                color = when (uiState.value.currentTier.lowercase()) {
                                    "standard" -> AppColors.CyanGlowLight
                                    "premium" -> Color(0xFFFFD700)
                                    else -> palette.textSecondary
                                },
                            )
                        }

                        // This gap separates the badge row from the info rows.
                        Spacer(modifier = Modifier.height(12.dp))

                        // Info rows
                        when (uiState.value.currentTier.lowercase()) {
                            "free" -> {
                                // Only a tier exactly equal to "free", ignoring case, reaches this
                                // branch. Any other value, including an unknown tier that the
                                // badge above labels Free, gets the renewal row.
                                Text(
                                    "5 сообщений в день",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = palette.textSecondary,
                                    textAlign = TextAlign.Center,
                                )
                                // This small gap separates the daily message limit from the reset
                                // note.
                                Spacer(modifier = Modifier.height(2.dp))
                                // The reset time is fixed text and does not depend on the state.
                                Text(
                                    "Сброс в полночь МСК",
                                    style = MaterialTheme.typography.labelSmall,
                                    color = palette.textTertiary,
                                )
                            }
                            else -> {
                                // Renewal date
                                uiState.value.tierExpiry?.let { expiresAt ->
                                    val daysLeft = remember(expiresAt) {
                                        // This block runs only for non-free tiers with a non-null
                                        // `tierExpiry`. A paid tier with a null expiry shows no
                                        // renewal row. The count is remembered per `expiresAt`
                                        // string and is recomputed only when that string changes.
                                        try {
                                            // Only the first 10 characters are kept, so a
                                            // timestamp with a time part is reduced to its date. A
                                            // shorter string is parsed as it is.
                                            val dateStr = if (expiresAt.length >= 10) expiresAt.substring(0, 10) else expiresAt
                                            // `Locale.US` keeps the digits and pattern parsing
                                            // independent of the device locale.
                                            val formatter = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                                            // With UTC set, the parsed date is midnight UTC at the
                                            // start of that day.
                                            formatter.timeZone = java.util.TimeZone.getTimeZone("UTC")
                                            // A string that does not start with a date in
                                            // `yyyy-MM-dd` form throws here and lands in the
                                            // catch.
                                            val exp = formatter.parse(dateStr)
                                            // The current instant is read once, when the value is
                                            // first computed for this expiry.
                                            val now = java.util.Date()
                                            // A null result also yields 0, which is the same value
                                            // as a parse failure.
                                            if (exp != null) {
                                                // The difference is divided by 86,400,000 ms and
                                                // truncated toward zero. For example, 36 hours left
                                                // gives 1. A date already past gives 0 or a negative
                                                // number.
                                                val diff = exp.time - now.time
                                                (diff / (1000 * 60 * 60 * 24)).toInt()
                                            } else 0
                                        } catch (_: Exception) {
                                            // A parse failure gives 0, which is treated as at most
                                            // 1 day, so the badge shows the "ending" text.
                                            0
                                        }
                                    }
                                    // This gap separates the badge row from the renewal row.
                                    Spacer(modifier = Modifier.height(8.dp))
                                    // The date text is not remembered, so it is re-parsed on every
                                    // recomposition. It uses the same 10-character cut as the day
                                    // count.
                                    val formattedDate = try {
                                        // This repeats the trimming from the day count, so both
                                        // use the same date.
                                        val dateStr = if (expiresAt.length >= 10) expiresAt.substring(0, 10) else expiresAt
                                        // This parses in UTC, as the day count does, so the
                                        // displayed day matches the one used for the count.
                                        val parsed = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.parse(dateStr)
                                        // This reformats the date day-first in UTC. If the parse
                                        // or the `!!` throws, the raw `expiresAt` string is shown
                                        // instead.
                                        java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale("ru")).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(parsed!!)
                                    } catch (_: Exception) { expiresAt }
                                    // The renewal text and the optional warning badge sit on one
                                    // line.
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // This shows the formatted date, or the raw string if
                                        // formatting failed.
                                        Text(
                                            "Активен до $formattedDate",
                                            style = MaterialTheme.typography.bodySmall,
                                            color = palette.textSecondary,
                                        )
                                        // The badge appears when seven or fewer whole days remain.
                                        // This includes 0 and negative values from expired dates
                                        // or parse failures.
                                        if (daysLeft <= 7) {
                                            // This gap separates the date text from the badge.
                                            Spacer(modifier = Modifier.width(8.dp))
                                            // The badge is a small rounded box with a translucent
                                            // tint behind the warning text.
                                            Box(
                                                modifier = Modifier
                                                    .clip(RoundedCornerShape(4.dp))
                                                    .background(Color(0xFFFF453A).copy(alpha = 0.15f))
                                                    .padding(horizontal = 6.dp, vertical = 2.dp),
                                            ) {
                                                // For 2 to 7 days the count is shown, for example "5
                                                // дн". For 1 day or fewer, including expired dates,
                                                // the "ending" text is shown instead.
                                                Text(
                                                    if (daysLeft <= 1) "Заканчивается" else "$daysLeft дн",
                                                    style = MaterialTheme.typography.labelSmall,
                                                    color = Color(0xFFFF453A),
                                                    fontSize = 9.sp,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Buttons
                        Spacer(modifier = Modifier.height(16.dp))

                        // Both tiers call the same onSubscriptionClick, and only the label differs.
                        Button(
                            onClick = onSubscriptionClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(52.dp),
                            shape = RoundedCornerShape(16.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (isPremium) Color(0xFFFFA500) else Color(0xFF00F5FF),
                                contentColor = if (isPremium) Color.Black else Color(0xFF0D0D0D),
                            ),
                        ) {
                            // The label follows `currentTier` and uses only an exact "free" match.
                            // An unknown tier therefore gets the management label, while the badge
                            // above calls it Free.
                            Text(
                                when (uiState.value.currentTier.lowercase()) {
                                    "free" -> "ПОДПИСКА"
                                    else -> "УПРАВЛЕНИЕ ПОДПИСКОЙ"
                                },
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            }

            // This gap separates the subscription card from the account buttons.
            Spacer(modifier = Modifier.height(20.dp))

            // The account buttons share the same 20dp side padding as the card.
            Column(
                modifier = Modifier.padding(horizontal = 20.dp),
            ) {
                // ── Log Out button ────────────────────────────────────────
                if (uiState.value.isLoggedIn) {
                    // The logout button exists only while the user is logged in. It only sets the
                    // caller-owned `showLogoutDialog` to true. This composable never sets it back.
                    OutlinedButton(
                        onClick = { showLogoutDialog.value = true },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = Color.White,
                        ),
                        border = BorderStroke(1.dp, palette.glassBorder),
                    ) {
                        // The logout button does nothing beyond opening the dialog. Any real
                        // logout must happen through that dialog.
                        Text(
                            "ВЫЙТИ ИЗ ПРОФИЛЯ",
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    // This spacer is inside the `if`, so a logged-out user gets no gap above the
                    // delete button.
                    Spacer(modifier = Modifier.height(12.dp))
                }

                // ── Delete All Data button ────────────────────────────
                OutlinedButton(
                    onClick = { showDeleteDialog.value = true },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = Color(0xFFFF6B6B),
                    ),
                    border = BorderStroke(1.dp, Color(0x44FF4444)),
                ) {
                    // The delete button is shown whether or not the user is logged in. Like
                    // logout, it only sets the caller's `showDeleteDialog` to true.
                    Text(
                        "УДАЛИТЬ ЛОКАЛЬНЫЕ ДАННЫЕ",
                        fontWeight = FontWeight.Bold,
                    )
                }
                // This gap separates the delete button from its warning line.
                Spacer(modifier = Modifier.height(8.dp))
                // The warning says that all data and chats will be removed for good.
                Text(
                    "Все данные и чаты будут удалены безвозвратно",
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodySmall,
                    color = palette.textTertiary,
                    textAlign = TextAlign.Center,
                )
            }
            // This bottom spacer adds scroll room, so the last text is not pressed against the
            // lower edge of the padded area.
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}
