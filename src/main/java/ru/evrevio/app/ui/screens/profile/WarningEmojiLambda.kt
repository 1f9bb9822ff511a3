/*
 * A composable lambda with no receiver that shows a warning emoji as text at 36 sp.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp

internal val WarningEmojiLambda:
    @Suppress("ComposableLambdaParameterNaming", "ComposableLambdaParameterPosition")
    @androidx.compose.runtime.Composable
    () -> Unit = { Text("⚠️", fontSize = 36.sp) }
