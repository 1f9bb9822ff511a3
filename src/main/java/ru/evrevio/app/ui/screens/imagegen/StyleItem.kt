/*
 * Display data for one style: an emoji, a label and two colors.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.ui.graphics.Color

data class StyleItem(
    val emoji: String,
    val label: String,
    val color1: Color,
    val color2: Color,
)
