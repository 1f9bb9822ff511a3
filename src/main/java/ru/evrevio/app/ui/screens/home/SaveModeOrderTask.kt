/*
 * Coroutine task that writes the given list of mode ids to the repository as the saved mode order.
 */
package ru.evrevio.app.ui.screens.home

import kotlinx.coroutines.CoroutineScope

internal class SaveModeOrderTask(
    private val viewModel: HomeViewModel,
    private val modeOrder: List<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.setModeOrder(modeOrder)
    }
}
