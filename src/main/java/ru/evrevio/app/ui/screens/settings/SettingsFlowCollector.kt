package ru.evrevio.app.ui.screens.settings

import kotlinx.coroutines.flow.FlowCollector

// Shared collector: the kind selects which target receives the emitted value.
class SettingsFlowCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Kinds 0 to 2 require the target to be a SettingsViewModel and the value to have the
        // matching type. A mismatch throws ClassCastException.
        when (kind) {
            0 -> (target as SettingsViewModel)._customModeEnabled.value = value as Boolean
            1 -> (target as SettingsViewModel)._userTier.value = value as String
            2 -> (target as SettingsViewModel)._tierExpiry.value = value as String
        }
    }
}
