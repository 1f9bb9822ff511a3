/*
 * Creates a new Compose boolean state starting at true, as a rememberSaveable initializer.
 */
package ru.evrevio.app.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ExpandedFlagFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
