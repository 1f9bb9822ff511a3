/*
 * Renders the body of the answer-style picker: a hint line, a spacer and three StyleOption rows.
 * Each row carries an icon, a title, a description, a flag that is true only when style equals
 * that row's key, and a click lambda that passes the key to onSelect.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

@Composable
fun StyleSelectionContent(palette: EvreVioColors, style: String, onSelect: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
        Text("Насколько подробно AI будет отвечать", color = palette.textTertiary, style = MaterialTheme.typography.bodySmall)
        Spacer(modifier = Modifier.height(8.dp))

        // The keys "concise", "detailed" and "verbose" are both what onSelect receives and what
        // style is compared against. An unrecognised style leaves all three flags false.
        StyleOption(
            "⚡", "Краткий", "Только суть, без лишних деталей", style == "concise",
            remember(onSelect) { { onSelect("concise") } }
        )

        StyleOption(
            "💬", "Развёрнутый", "Баланс между краткостью и полнотой", style == "detailed",
            remember(onSelect) { { onSelect("detailed") } }
        )

        // The lambdas are remembered keyed on onSelect, so the same instances are reused until a
        // different callback is passed.
        StyleOption(
            "📚", "Подробный", "Максимум деталей, примеров и объяснений", style == "verbose",
            remember(onSelect) { { onSelect("verbose") } }
        )
    }
}
