package ru.evrevio.app.ui.screens.imagegen

/** Output size of a generated image; [label] is what GenerateRequest.resolution carries. */
enum class ImageResolution(val label: String) {
    SD("SD"),
    FULL_HD("FullHD"),
    QHD("QHD"),
    FOUR_K("4K"),
}
