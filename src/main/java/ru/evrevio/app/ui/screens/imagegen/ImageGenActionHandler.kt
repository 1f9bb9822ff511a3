/*
 * Casts its one argument to the type that the ImageGenViewModel call chosen by id expects and
 * passes it on; a mismatched argument throws ClassCastException.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.net.Uri

class ImageGenActionHandler(
    val viewModel: ImageGenViewModel,
    val id: Int,
) : (Any?) -> Unit {
    override operator fun invoke(arg: Any?) {
        when (id) {
            0 -> viewModel.selectHistoryItem(arg as ImageHistoryItem)
            1 -> viewModel.deleteHistoryItem(arg as ImageHistoryItem)
            2 -> viewModel.saveImage(arg as String)
            3 -> viewModel.setResolution(arg as ImageResolution)
            4 -> viewModel.setAspectRatio(arg as AspectRatio)
            else -> (arg as Uri?)?.let {
        // Ids above 4 take a nullable Uri, and a null one is dropped.
        viewModel.setSourceImage(it)
      }
        }
    }
}
