/*
 * Declares an empty final class with no fields or methods.
 */
package ru.evrevio.app.ui.screens.imagegen;

public final class ImageGenPlaceholder {
}
