/*
 * Builds the body of the message-limit dialog from an explanatory line, a subscribe button and,
 * when ads are allowed and an activity exists, a rewarded-ad button. Both buttons share the
 * showLimit state to close the dialog. Subscribe goes through DismissAction mode 0, which hides
 * the dialog and then calls onSubscribe. The ad button uses RewardedAdAction kind 0, which hides
 * the dialog and shows the ad with a HomeCallback that credits the reward to viewModel.
 */
package app.ui.navigation

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors
import ru.evrevio.app.data.ads.AdManager
import ru.evrevio.app.ui.screens.home.HomeViewModel

@Composable
fun MainScreenContent(
    theme: EvreVioColors,
    onSubscribe: () -> Unit,
    canShowAd: Boolean,
    activity: Activity?,
    showLimit: MutableState<Boolean>,
    adReadyState: State<Boolean>,
    adManager: AdManager,
    viewModel: HomeViewModel
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text("Вы использовали все бесплатные сообщения на сегодня", color = theme.textSecondary, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)

        Spacer(modifier = Modifier.height(24.dp))

        // Keyed on onSubscribe, so the action is rebuilt only when a different callback is passed.
        // Mode 0 hides the dialog first.
        val dismissAction = remember(onSubscribe) { DismissAction(0, onSubscribe, showLimit) }

        // Closes the dialog, then runs onSubscribe
        Button(
            onClick = dismissAction,
            modifier = Modifier.fillMaxWidth().height(52.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            contentPadding = PaddingValues(0.dp)
        ) {
            // The button's RowScope is passed explicitly as the argument.
            SubscribeButtonLambda(this)
        }

        // Rewarded ad button, shown only when ads are allowed and an activity is available
        if (canShowAd && activity != null) {
            Spacer(modifier = Modifier.height(12.dp))
            // Unlike the remembered dismissAction, this action is created anew on each
            // recomposition. Kind 0 casts its owner to HomeViewModel, which the viewModel
            // parameter type already satisfies. Because enabled follows adReadyState, clicks do
            // nothing until the ad has loaded.
            Button(
                onClick = RewardedAdAction(0, adManager, activity, showLimit, viewModel),
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = adReadyState.value,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                contentPadding = PaddingValues(0.dp)
            ) {
                // Reads the same adReadyState as enabled, so the label and the clickability always
                // switch together.
                RewardAdLabel(adReadyState)
            }
        }
    }
}
