/*
 * Runs one no-argument ImageGenViewModel action picked by id when invoked; ids outside 0 to 3 fall
 * back to sharing, like id 2.
 */
package ru.evrevio.app.ui.screens.imagegen

class ImageGenActionCallback(
    val viewModel: ImageGenViewModel,
    val id: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (id) {
            0 -> viewModel.clearSourceImage()
            1 -> viewModel.generateImage()
            2 -> viewModel.shareImage()
            3 -> viewModel.toggleHistory()
            else -> viewModel.shareImage()
        }
    }
}
