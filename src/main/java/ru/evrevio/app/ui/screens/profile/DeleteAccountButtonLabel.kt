/*
 * A composable RowScope lambda that lays out a row's content: a 20 dp icon, an 8 dp gap, then the
 * label text, with the icon tint and the text color set to the same value.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Private, so only this file can use it; as a RowScope extension it can only be invoked inside a
 * Row content slot.
 */
private val DeleteAccountButtonLabel:
    @Suppress("ComposableLambdaParameterNaming", "ComposableLambdaParameterPosition")
    @androidx.compose.runtime.Composable
    RowScope.() -> Unit = {
    Icon(Icons.Default.DeleteForever, "Удалить", Modifier.size(20.dp), tint = Color(0xFFFF6B6B))
    Spacer(Modifier.width(8.dp))
    Text("Удалить аккаунт", color = Color(0xFFFF6B6B))
}
