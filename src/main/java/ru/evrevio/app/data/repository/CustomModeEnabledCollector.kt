/*
 * Forwards one Boolean for every Preferences snapshot it receives; a missing
 * KEY_CUSTOM_MODE_ENABLED entry is reported as false, so downstream never sees null.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Адаптер Preferences → Boolean для наблюдения за флагом
 * `KEY_CUSTOM_MODE_ENABLED`.
 */
class CustomModeEnabledCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[ChatRepository.KEY_CUSTOM_MODE_ENABLED] ?: false)
    }
}
