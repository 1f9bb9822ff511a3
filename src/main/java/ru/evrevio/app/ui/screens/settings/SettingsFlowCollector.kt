package ru.evrevio.app.ui.screens.settings

import kotlinx.coroutines.flow.FlowCollector

// Shared collector: the kind selects which target receives the emitted value.
class SettingsFlowCollector(private val viewModel: SettingsViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Kinds 0 to 2 require the value to have the matching type. A mismatch throws
        // ClassCastException.
        when (kind) {
            0 -> viewModel._customModeEnabled.value = value as Boolean
            1 -> viewModel._userTier.value = value as String
            2 -> viewModel._tierExpiry.value = value as String
        }
    }
}
