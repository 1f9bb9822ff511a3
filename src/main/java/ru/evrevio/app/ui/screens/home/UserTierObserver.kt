/*
 * Collects the repository's user tier flow and hands each emitted value to HomeUiUpdater(model,
 * 4).
 */
package ru.evrevio.app.ui.screens.home

import kotlinx.coroutines.CoroutineScope

class UserTierObserver(
    private val model: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        model.repository.observeUserTier()
            .collect(HomeUiUpdater(model, 4))
    }

}
