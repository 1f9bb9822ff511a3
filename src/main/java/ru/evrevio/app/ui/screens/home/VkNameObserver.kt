/*
 * Collects the repository's VK name flow and hands each emitted value to HomeUiUpdater(model, 5).
 */
package ru.evrevio.app.ui.screens.home

import kotlinx.coroutines.CoroutineScope

class VkNameObserver(
    private val model: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        model.repository.observeVkName()
            .collect(HomeUiUpdater(model, 5))
    }

}
