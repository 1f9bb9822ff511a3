/*
 * Builds setter callbacks for input state. One stores each TextFieldValue unchanged, and the other
 * normalises plain strings before storing them.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import java.util.Locale

fun textFieldValueUpdater(state: MutableState<TextFieldValue>): (TextFieldValue) -> Unit = {
    state.value = it
}

// Stores the input upper-cased and without surrounding whitespace
fun upperCaseInputUpdater(state: MutableState<String>): (String) -> Unit = {
    state.value = it.uppercase(Locale.ROOT).trim()
}
