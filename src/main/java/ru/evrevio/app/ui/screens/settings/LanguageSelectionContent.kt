/*
 * Renders the body of a language picker: a hint line, a spacer, then one LanguageOption row for
 * each supported code, "ru" and "en". The row whose code equals languageCode gets true as its
 * selection flag, and a tap on either row reports that row's code through onSelect.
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
fun LanguageSelectionContent(palette: EvreVioColors, languageCode: String, onSelect: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
        Text("AI будет отвечать на выбранном языке", color = palette.textTertiary, style = MaterialTheme.typography.bodySmall)
        Spacer(modifier = Modifier.height(8.dp))

        // Each click lambda is remembered keyed on onSelect, so recomposition with the same
        // callback reuses it. Any languageCode other than "ru" or "en" leaves both flags false.
        LanguageOption("🇷🇺", "Русский", languageCode == "ru", remember(onSelect) { { onSelect("ru") } })

        LanguageOption("🇬🇧", "English", languageCode == "en", remember(onSelect) { { onSelect("en") } })
    }
}
