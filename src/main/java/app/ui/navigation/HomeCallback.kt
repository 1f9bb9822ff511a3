/*
 * Adapts a one-argument callback for HomeViewModel: kind 0 reads the argument as a Number of bonus
 * messages, and any other kind reads it as an AiMode list whose ids are saved in order.
 */
package app.ui.navigation

import ru.evrevio.app.ui.screens.home.AiMode
import ru.evrevio.app.ui.screens.home.HomeViewModel

class HomeCallback(
    private val kind: Int,
    private val viewModel: HomeViewModel
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> viewModel.addBonusMessages((p1 as Number).toInt())
            else -> {
                val allModes = p1 as List<AiMode>
                viewModel.saveModeOrder(allModes.map { it.id })
            }
        }
    }
}
