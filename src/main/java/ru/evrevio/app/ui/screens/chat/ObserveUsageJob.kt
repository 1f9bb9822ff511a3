package ru.evrevio.app.ui.screens.chat

// Forwards every usage update from the repository to the view model.
internal suspend fun ObserveUsageJob(viewModel: ChatViewModel) {
    // collect suspends for as long as the flow emits, so this job runs until it is cancelled or
    // the flow completes.
    viewModel.repository.observeUsage().collect(ChatFlowCollector(viewModel, 0))
}
