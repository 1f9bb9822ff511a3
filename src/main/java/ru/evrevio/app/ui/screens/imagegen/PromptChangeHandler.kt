/*
 * Updates both the text field state and the view model's prompt; id 0 takes a whole TextFieldValue
 * with its selection, other ids take plain text.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class PromptChangeHandler(
    val viewModel: ImageGenViewModel,
    val promptState: MutableState<TextFieldValue>,
    val id: Int,
) : (Any?) -> Unit {
    override operator fun invoke(arg: Any?) {
        when (id) {
            0 -> {
        val newValue = arg as TextFieldValue
        promptState.value = newValue
        viewModel.updatePrompt(newValue.text)
      }
            else -> {
        val newText = arg as String
        // A TextFieldValue built from text alone has its selection reset to position 0.
        promptState.value = TextFieldValue(newText)
        viewModel.updatePrompt(newText)
      }
        }
    }
}
