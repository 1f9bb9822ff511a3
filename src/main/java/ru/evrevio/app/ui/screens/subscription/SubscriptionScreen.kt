/*
 * Builds the subscription screen in Compose: animated blurred orbs behind a close button and a
 * lazy list whose rows come from SubscriptionListContent, plus a promo-code dialog.
 * SubscriptionScreen keeps the selected plan and the dialog's visibility flag, hands both to the
 * list content so it can change them, and reads the view model's uiState to feed the dialog's
 * loading, error and applied-code values. Entering a code goes to the view model through
 * activatePromoCode. PlanCard draws one selectable plan with a gradient border when selected, and
 * ProBadgeLarge draws a title whose gradient keeps sliding.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.settings.theme.AppColors
import app.settings.theme.ThemeSettings.LocalThemePalette

@Composable
fun PromoCodeDialog(onDismiss: () -> Unit, loading: Boolean, errorText: String?, appliedCode: String?, onApply: (String) -> Unit, onClick: () -> Unit) {
    // The typed code lives inside the dialog, so it is lost whenever the dialog leaves
    // composition, which happens each time showPromoDialog turns false.
    val code = remember { mutableStateOf("") }
    val clipboard = LocalClipboardManager.current
    val palette = LocalThemePalette.current
    val shape = RoundedCornerShape(20.dp)
    AlertDialog(
        // The dialog cannot be dismissed while a promo code is being applied
        onDismissRequest = { if (!loading) onDismiss() },
        confirmButton = { PromoCodeButton(appliedCode, onClick, onApply, loading, code) },
        dismissButton = { PromoCodeTextButton(appliedCode, onDismiss, loading, palette) },
        title = { PromoCodeTitle(palette) },
        text = { PromoCodeDialogContent(palette, loading, errorText, appliedCode, code, clipboard)() },
        shape = shape,
        containerColor = palette.surface
    )
}

@Composable
fun SubscriptionScreen(onNavigateBack: () -> Unit, model: SubscriptionViewModel = hiltViewModel()) {
    // The plan starts as "premium" on every new composition of the screen; only the list content,
    // which gets this state, can change it.
    val selectedPlan = remember { mutableStateOf("premium") }
    val showPromoDialog = remember { mutableStateOf(false) }
    // Collecting as State makes the screen recompose on each new uiState, so the dialog's loading,
    // error and applied values always come from the latest emission.
    val uiState = model.uiState.collectAsState()
    val palette = LocalThemePalette.current
    val infiniteTransition = rememberInfiniteTransition(label = "sub_orbs")
    // The value eases from 0 to 15 over 3000 ms and back again because of Reverse, so one full
    // swing takes 6 seconds.
    val orbAnim by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 15f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = EaseInOutSine),
            repeatMode = RepeatMode.Reverse
        ),
        label = "orbAnim"
    )

    Box(modifier = Modifier.fillMaxSize().background(palette.background)) {
        // Blur is applied before the circular clip. This orb's top offset moves between 100 and
        // 115 dp, while the next orb's moves between 200 and 185 dp, so the two drift in opposite
        // directions.
        Box(modifier = Modifier.offset(x = (-30).dp, y = (100 + orbAnim).dp).size(180.dp).blur(70.dp).clip(CircleShape).background(AppColors.Primary.copy(alpha = 0.25f)))
        Box(modifier = Modifier.align(Alignment.TopEnd).offset(x = 50.dp, y = (200 - orbAnim).dp).size(140.dp).blur(60.dp).clip(CircleShape).background(AppColors.Secondary.copy(alpha = 0.2f)))

        // The column is the Box's last child, so it is drawn above both orbs.
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
                IconButton(onClick = onNavigateBack) { SubscriptionCloseIcon(palette)() }
            }

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The enclosing Column scope is passed on explicitly, because inside the
                // LazyColumn builder only the lazy list scope is the receiver.
                SubscriptionListContent(
                    colors = palette,
                    uiState = uiState,
                    selectedPlanState = selectedPlan,
                    columnScope = this@Column,
                    viewModel = model,
                    showPromoDialog = showPromoDialog
                )
            }
        }
    }

    // Both the dismiss and click callbacks only hide the dialog; neither changes the promo fields
    // held in uiState.
    if (showPromoDialog.value) {
        PromoCodeDialog(
            onDismiss = { showPromoDialog.value = false },
            loading = uiState.value.promoLoading,
            errorText = uiState.value.promoError,
            appliedCode = uiState.value.promoSuccess,
            onApply = { model.activatePromoCode(it) },
            onClick = { showPromoDialog.value = false }
        )
    }
}

@Composable
fun PlanCard(name: String, price: String, period: String, features: List<Feature>, isSelected: Boolean, isPopular: Boolean, onClick: () -> Unit, oldPrice: String? = null) {
    val palette = LocalThemePalette.current
    // When the card is not selected, the brush repeats one colour, which gives a solid border
    // while keeping the same Brush type for BorderStroke.
    val border = if (isSelected) Brush.linearGradient(listOf(AppColors.Primary, AppColors.Secondary)) else Brush.linearGradient(listOf(palette.glassBorder, palette.glassBorder))
    val shape = RoundedCornerShape(20.dp)
    // A selected card uses the same surface colour at 80% alpha, so it shows more of the
    // background behind it.
    val bgColor = if (isSelected) palette.surface2.copy(alpha = 0.8f) else palette.surface2
    val borderStroke = androidx.compose.foundation.BorderStroke(if (isSelected) 2.dp else 1.dp, border)
    Surface(onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = shape, color = bgColor, border = borderStroke) {
        PlanCardContent(palette, features, isPopular, name, oldPrice, price, period)
    }
}

@Composable
fun ProBadgeLarge() {
    val infiniteTransition = rememberInfiniteTransition(label = "pro_badge_l")
    // The value runs linearly from 0 to 1000 and then jumps back to 0 every 3000 ms because of
    // Restart.
    val gradientX by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 1000f,
        animationSpec = infiniteRepeatable(animation = tween(3000, easing = LinearEasing), repeatMode = RepeatMode.Restart),
        label = "gradient_l"
    )
    // The list starts and ends with Primary, so both ends of the gradient have the same colour.
    val gradientColors = listOf(AppColors.Primary, AppColors.Secondary, AppColors.Tertiary, AppColors.Primary)
    Box(modifier = Modifier.padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
        Text(
            text = "НейроЧат",
            fontSize = 36.sp,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.headlineLarge.copy(
                brush = Brush.linearGradient(gradientColors, start = Offset(gradientX, 0f), end = Offset(gradientX + 500f, 500f)),
                shadow = Shadow(color = AppColors.Primary.copy(alpha = 0.5f), offset = Offset(0f, 4f), blurRadius = 12f)
            )
        )
    }
}
