/*
 * A composable RowScope lambda holding one bold text, shaped to be passed as the content of a
 * row-based slot such as a button.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight

internal val DeleteButtonTextLambda:
    @Suppress("ComposableLambdaParameterNaming", "ComposableLambdaParameterPosition")
    @androidx.compose.runtime.Composable
    RowScope.() -> Unit = { Text("Удалить", fontWeight = FontWeight.Bold) }
