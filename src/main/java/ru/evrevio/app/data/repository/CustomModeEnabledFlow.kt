/*
 * Each collect subscribes to the source and routes every snapshot through a new
 * CustomModeEnabledCollector; repeated equal values are not filtered here.
 */
package ru.evrevio.app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Наблюдение за флагом `KEY_CUSTOM_MODE_ENABLED`.
 */
class CustomModeEnabledFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(CustomModeEnabledCollector(collector))
    }
}
