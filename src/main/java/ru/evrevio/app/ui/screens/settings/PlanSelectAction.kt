package ru.evrevio.app.ui.screens.settings

import androidx.compose.runtime.MutableState

// kind picks the value written to the state: a flag or a plan id
class PlanSelectAction(private val state: MutableState<Any>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        select()
    }

    /**
     * Kinds 0 and 2 write a Boolean, and kinds 1 and 3–7 write a plan id String. Any other kind
     * writes false, so readers must handle both types.
     */
    fun select() {
        when (kind) {
            0 -> state.value = false
            1 -> state.value = "pack_writer"
            2 -> state.value = true
            3 -> state.value = "standard"
            4 -> state.value = "premium"
            5 -> state.value = "premium_3m"
            6 -> state.value = "yearly"
            7 -> state.value = "pack_artist"
            else -> state.value = false
        }
    }
}
