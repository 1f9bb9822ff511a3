@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.evrevio.app.ui.screens.settings

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL

// Shared collector: the kind selects which target receives the emitted value.
class SettingsFlowCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    /**
     * Any kind other than 0, 1 or 2 falls through to the channel branch.
     */
    override suspend fun emit(value: Any?) {
        // Kinds 0 to 2 require the target to be a SettingsViewModel and the value to have the
        // matching type. A mismatch throws ClassCastException.
        when (kind) {
            0 -> (target as SettingsViewModel)._customModeEnabled.value = value as Boolean
            1 -> (target as SettingsViewModel)._userTier.value = value as String
            2 -> (target as SettingsViewModel)._tierExpiry.value = value as String
            // Forwards into a producer channel, replacing null with the flow's null surrogate
            else -> (target as ProducerScope<Any>).send(value ?: NULL)
        }
    }
}
