package ru.evrevio.app.ui.screens.subscription

/**
 * Any exception from the repository call propagates to the caller unchanged.
 */
internal suspend fun syncUserStatus(viewModel: SubscriptionViewModel) {
    viewModel.repository.syncUserStatus()
}
