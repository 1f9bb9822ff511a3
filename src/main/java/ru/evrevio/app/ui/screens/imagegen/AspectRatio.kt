package ru.evrevio.app.ui.screens.imagegen

/** Proportions of a generated image; [label] is what GenerateRequest.format carries. */
enum class AspectRatio(val label: String, val widthRatio: Int, val heightRatio: Int) {
    SQUARE("1:1", 1, 1),
    LANDSCAPE("16:9", 16, 9),
    PORTRAIT("9:16", 9, 16),
}
