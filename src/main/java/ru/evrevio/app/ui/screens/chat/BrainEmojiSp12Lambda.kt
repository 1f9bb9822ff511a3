/*
 * Exposes one shared composable that draws the escaped text at 12 sp, centered in a Box.
 */
package ru.evrevio.app.ui.screens.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object BrainEmojiSp12Lambda {

    /**
     * Kept in a field, so every caller gets the same lambda instance.
     */
    @JvmField val instance: @Composable () -> Unit = {
        Box(contentAlignment = androidx.compose.ui.Alignment.Center) {
            Text(
                text = "\uD83E\uDDE0",
                fontSize = 12.sp,
            )
        }
    }

}
