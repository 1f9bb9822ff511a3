/*
 * Renders the placeholder card for when no image has been made yet: an emoji, a medium-weight
 * headline and a smaller two-line hint. All three are stacked and centred in a full-width column
 * padded by 40 dp. Text colours come from the injected EvreVioColors, while the text styles come
 * from MaterialTheme.typography.
 */
package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.theme.EvreVioColors

class EmptyStateCardContent(
    
    private val state: EvreVioColors
    
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
                Column(
            modifier = Modifier.fillMaxWidth().padding(40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
                        Text(
                text = "🎨",
                fontSize = 52.sp,
            )
                        // The gaps are uneven on purpose: 16 dp sets the emoji apart, and the 6 dp
                        // below keeps the headline and hint together as one block.
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                text = "Ваше изображение появится здесь",
                color = state.textSecondary,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
                        Spacer(modifier = Modifier.height(6.dp))
                        // The explicit 18 sp lineHeight overrides the bodySmall value, so the two
                        // lines split by the newline stay tightly spaced.
                        Text(
                text = "Опишите что хотите увидеть\nи нажмите «Сгенерировать»",
                color = state.textTertiary,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
