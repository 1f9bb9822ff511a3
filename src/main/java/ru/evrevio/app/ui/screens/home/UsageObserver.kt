/*
 * Passes each usage emission from the repository to HomeUiUpdater, suspending until that flow
 * completes.
 */
package ru.evrevio.app.ui.screens.home

import kotlinx.coroutines.CoroutineScope

class UsageObserver(private val model: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.repository.observeUsage().collect(HomeUiUpdater(model, 1))
    }
}
