/*
 * Click handler that hides the dialog and then shows a rewarded ad. Kind 0 sends the reward to
 * HomeViewModel through HomeCallback. Any other kind adds bonus messages to ChatViewModel and
 * passes clearError as a second callback.
 */
package app.ui.navigation

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import ru.evrevio.app.data.ads.AdManager
import ru.evrevio.app.ui.screens.chat.ChatViewModel
import ru.evrevio.app.ui.screens.home.HomeViewModel

class RewardedAdAction(
    private val kind: Int,  // 0 = HomeRewarded, otherwise ChatRewarded
    private val adManager: AdManager,
    private val activity: Activity,
    private val showDialog: MutableState<Boolean>,
    private val owner: ViewModel
) : () -> Unit {
    override fun invoke() {
        // The owner is cast to match kind, so a kind paired with the wrong ViewModel throws
        // ClassCastException when clicked.
        when (kind) {
            0 -> {
                showDialog.value = false
                adManager.showRewarded(activity, HomeCallback(0, owner as HomeViewModel))
            }
            else -> {
                showDialog.value = false
                val chatViewModel = owner as ChatViewModel
                adManager.showRewarded(activity,
                    { chatViewModel.addBonusMessages(it) },
                    { chatViewModel.clearError() })
            }
        }
    }
}
