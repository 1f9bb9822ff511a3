/*
 * Coroutine task that asks the view model's repository to add the given count of bonus messages.
 */
package ru.evrevio.app.ui.screens.home

import kotlinx.coroutines.CoroutineScope

internal class AddBonusMessagesTask(
    private val viewModel: HomeViewModel,
    private val count: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.addBonusMessages(count)
    }
}
