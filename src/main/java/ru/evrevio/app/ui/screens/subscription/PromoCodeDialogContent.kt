/*
 * Lays out the promo-code entry body: a hint, a single-line text field bound to promoCodeState,
 * optional error and success messages, and a progress bar while loading. Apart from
 * promoCodeState, every input is a fixed constructor value. Both typing and the paste button write
 * promoCodeState, so the caller owns and reads the entered code.
 */
package ru.evrevio.app.ui.screens.subscription

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.theme.AppColors
import app.settings.theme.EvreVioColors

/**
 * Диалог ввода промо-кода после оплаты на сайте.
 */
class PromoCodeDialogContent(
    private val palette: EvreVioColors,
    private val loading: Boolean,
    private val errorText: String?,
    private val successText: String?,
    private val promoCodeState: MutableState<String>,
    private val clipboard: ClipboardManager
) {

    /**
     * loading, errorText and successText are read as plain immutable fields, so a new instance is
     * needed for them to change on screen. Only promoCodeState triggers recomposition by itself.
     */
    @Composable
    operator fun invoke() {
        // Children stack top-down, with no gaps other than the explicit spacers.
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                "Введите промо-код, полученный после оплаты на сайте",
                style = MaterialTheme.typography.bodySmall,
                color = palette.textSecondary
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Editing is off while loading is true.
            OutlinedTextField(
                value = promoCodeState.value,
                onValueChange = { promoCodeState.value = it },
                trailingIcon = { PasteButton(clipboard, promoCodeState, palette) },
                singleLine = true,
                enabled = !loading,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = palette.textPrimary,
                    unfocusedTextColor = palette.textPrimary,
                    focusedBorderColor = AppColors.accent,
                    unfocusedBorderColor = palette.glassBorder,
                    cursorColor = AppColors.accent
                ),
                shape = RoundedCornerShape(12.dp),
                modifier = Modifier.fillMaxWidth()
            )

            // Error and success are shown independently, so both messages appear if the caller
            // passes both as non-null. Appearing and disappearing are animated.
            AnimatedVisibility(visible = errorText != null) {
                PromoErrorSurface(errorText)
            }

            AnimatedVisibility(visible = successText != null) {
                PromoMessageSurface(successText)
            }

            // The bar and its 12dp gap exist only while loading, so the column shrinks when
            // loading ends.
            if (loading) {
                Spacer(modifier = Modifier.height(12.dp))
                // No progress value is given, so the bar is indeterminate and animates
                // continuously.
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.accent,
                    trackColor = palette.glassBorder
                )
            }
        }
    }
}
