package ru.evrevio.app.ui.screens.imagegen

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import app.settings.theme.EvreVioColors

// variant 0 - поле ввода промпта, иначе - чипы стилей
@Composable
private fun TextFieldLambda(promptValue: TextFieldValue, onEvent: (ImageGenEvent) -> Unit, holder: EvreVioColors, variant: Int) { when (variant) { 0 -> PromptInputSection(promptValue, onEvent, holder) else -> StyleChipsSection(promptValue, onEvent, holder) } }
