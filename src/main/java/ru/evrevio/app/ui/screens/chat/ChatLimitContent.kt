/*
 * Renders the body of the daily-limit dialog as a callable composable: a centered column with a
 * message, a subscribe button and, only when ads are enabled and an activity is available, a
 * rewarded-ad button. Both buttons share the showLimitDialog state and the view model. Subscribing
 * clears the view model's error, hides the dialog and then calls onSubscribe. The ad button's
 * click handler is a RewardedAdAction built from the value 1, the ad manager, the activity, the
 * dialog state and the view model, and the button's enabled state and content both read isAdReady.
 */
package ru.evrevio.app.ui.screens.chat

import app.ui.navigation.RewardedAdAction
import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.evrevio.app.data.ads.AdManager
import app.settings.theme.EvreVioColors

/** Shown when the daily free messages are used up; the rewarded-ad button appears only when ads are enabled. */
class ChatLimitContent(
    private val palette: EvreVioColors,
    private val adEnabled: Boolean,
    private val activity: Activity?,
    private val viewModel: ChatViewModel,
    private val onSubscribe: () -> Unit,
    private val showLimitDialog: MutableState<Boolean>,
    private val isAdReady: State<Boolean>,
    private val adManager: AdManager
) {
    /**
     * Declared as an operator so a constructed instance can be called directly, like a composable
     * function.
     */
    @Composable
    operator fun invoke() {
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Вы использовали все бесплатные сообщения на сегодня",
                color = palette.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(24.dp))
            // The order is clearError, then hiding the dialog, then onSubscribe. With a
            // transparent container and zero padding, SubscribeButtonContent draws across the
            // whole 52 dp button.
            Button(
                onClick = { viewModel.clearError(); showLimitDialog.value = false; onSubscribe() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                contentPadding = PaddingValues(0.dp),
                content = { SubscribeButtonContent() }
            )
            // Both checks are needed because RewardedAdAction takes the activity as non-null. If
            // ads are off or there is no activity, neither the spacer nor the ad button is
            // emitted.
            if (adEnabled && activity != null) {
                // This spacer sits inside the condition, so no extra gap is left under the
                // subscribe button when the ad button is absent.
                Spacer(Modifier.height(12.dp))
                // Stays visible but disabled until isAdReady turns true; the subscribe handler
                // and this action both receive the same showLimitDialog state.
                Button(
                    onClick = RewardedAdAction(1, adManager, activity, showLimitDialog, viewModel),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    enabled = isAdReady.value,
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(0.dp),
                    content = { WatchAdButton(isAdReady.value) }
                )
            }
        }
    }
}
