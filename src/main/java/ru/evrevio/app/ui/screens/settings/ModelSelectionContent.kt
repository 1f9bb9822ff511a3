/*
 * Renders a scrollable list of model options for the settings screen: one free option, a premium
 * header, then four premium options. Each row is highlighted by comparing selectedModelName with a
 * fixed model id, so at most one row lights up, and none if the name matches no id. The premium
 * rows depend on isPro: when it is false they show a locked description and send taps to onUpgrade
 * instead of onModelSelected. Apart from the scroll position the composable keeps no state, so the
 * caller must pass the new name back in for the highlight to move.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * selectedModelName must be a raw model id such as "deepseek-chat", not a display name; passing
 * "НейроЧат AI" highlights nothing. onModelSelected only ever receives those ids, and receives a
 * premium id only when isPro is true. For example, with isPro false a tap on Gemini 3.1 Pro calls
 * onUpgrade and the selection stays as it was.
 */
@Composable
internal fun ModelSelectionContent(
    selectedModelName: String,
    onModelSelected: (String) -> Unit,
    isPro: Boolean,
    onUpgrade: () -> Unit
) {
    // The scroll position is remembered across recompositions, so the list keeps its offset when
    // the selection or isPro changes.
    val scrollState = rememberScrollState()
    // The height is capped at 500dp and taller content scrolls within that bound, with 8dp between
    // the rows and the header.
    Column(
        modifier = Modifier
            .heightIn(max = 500.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // DeepSeek Chat (Free)
        ModelOption(
            name = "НейроЧат AI",
            description = "Быстрая и универсальная модель.\nИдеальна для чатов, текстов и кода.",
            icon = "🧠",
            isSelected = selectedModelName == "deepseek-chat",
            isLocked = false,
            isPro = false,
            onClick = { onModelSelected("deepseek-chat") }
        )
        
        // Premium models section header
        Text(
            text = "⭐ Премиум модели",
            modifier = Modifier.padding(top = 4.dp),
            style = MaterialTheme.typography.labelMedium,
            color = Color(0xFFFFD700),
            fontWeight = FontWeight.Bold
        )
        
        // DeepSeek Reasoner (Premium)
        ModelOption(
            name = "НейроЧат PRO",
            description = if (isPro) {
                "Продвинутое мышление и анализ.\nГлубокая логика, математика, сложные задачи."
            } else {
                "Продвинутое мышление и анализ.\n🔒 Доступно только с подпиской Премиум"
            },
            icon = "🧠",
            isSelected = selectedModelName == "deepseek-reasoner",
            isLocked = !isPro,
            isPro = true,
            onClick = { 
                if (isPro) onModelSelected("deepseek-reasoner") 
                else onUpgrade()
            }
        )
        
        // Gemini 3.1 Pro (Premium)
        ModelOption(
            name = "Gemini 3.1 Pro",
            description = if (isPro) {
                "Google Gemini нового поколения.\nМультимодальная, быстрая, точная."
            } else {
                "Google Gemini нового поколения.\n🔒 Доступно только с подпиской Премиум"
            },
            icon = "✨",
            isSelected = selectedModelName == "gemini-3.1-pro",
            isLocked = !isPro,
            isPro = true,
            onClick = { 
                if (isPro) onModelSelected("gemini-3.1-pro") 
                else onUpgrade()
            }
        )
        
        // Claude Opus 4.6 (Premium)
        ModelOption(
            name = "Claude Opus 4.6",
            description = if (isPro) {
                "Самая мощная модель Anthropic.\nГлубокий анализ, творчество, большие тексты."
            } else {
                "Самая мощная модель Anthropic.\n🔒 Доступно только с подпиской Премиум"
            },
            icon = "🏛️",
            isSelected = selectedModelName == "claude-opus-4.6",
            isLocked = !isPro,
            isPro = true,
            onClick = { 
                if (isPro) onModelSelected("claude-opus-4.6") 
                else onUpgrade()
            }
        )
        
        // Nano Banano Pro (Premium, Image Generation)
        ModelOption(
            name = "Nano Banano Pro",
            description = if (isPro) {
                "🖼️ Генерация изображений!\nСоздавайте картинки по описанию в 4К."
            } else {
                "🖼️ Генерация изображений!\n🔒 Доступно только с подпиской Премиум"
            },
            icon = "🎨",
            isSelected = selectedModelName == "nano-banano-pro",
            isLocked = !isPro,
            isPro = true,
            onClick = { 
                if (isPro) onModelSelected("nano-banano-pro") 
                else onUpgrade()
            }
        )
    }
}
