/*
 * Turns a Boolean MutableState and an integer kind into a no-argument callback. Invoking it writes
 * into the state a value chosen by kind, so one class can back many different click or dismiss
 * handlers that each set a flag on or off.
 */
package app.ui.navigation

import androidx.compose.runtime.MutableState

/**
 * Each kind writes one fixed value, and any kind outside 0 to 28 writes false; the write triggers
 * recomposition of readers of state.
 */
class MutableStateSetter(private val state: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // kind is fixed at construction, so an instance takes the same branch on every call.
        when (kind) {
            0 -> state.value = false
            1 -> state.value = false
            2 -> state.value = true
            3 -> state.value = false
            4 -> state.value = true
            5 -> state.value = false
            6 -> state.value = false
            7 -> state.value = false
            8 -> state.value = true
            9 -> state.value = false
            10 -> state.value = false
            11 -> state.value = true
            // Kind 12 reads the current value and inverts it, so repeated calls alternate between
            // true and false.
            12 -> state.value = !state.value
            13 -> state.value = false
            14 -> state.value = true
            15 -> state.value = true
            16 -> state.value = false
            17 -> state.value = false
            18 -> state.value = false
            19 -> state.value = true
            20 -> state.value = true
            21 -> state.value = false
            22 -> state.value = false
            23 -> state.value = false
            24 -> state.value = true
            25 -> state.value = true
            26 -> state.value = true
            27 -> state.value = true
            28 -> state.value = false
            else -> state.value = false
        }
    }
}
