/*
 * Builds the scrollable body of a version-info dialog: a lead heading, a run of ChangelogItem
 * entries, then three more groups, each opened by a secondary-colored heading. Every entry is a
 * flat child of one Column, so order and spacing come only from call order and the Column's
 * arrangement. All text is fixed Russian literals, and only the colors come from the palette.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.settings.theme.EvreVioColors

/**
 * Takes only the palette and reads no state, so every recomposition yields the same list.
 */
@Composable
fun VersionInfoDialogContent(palette: EvreVioColors) {
    // The scroll state is remembered so the position survives recomposition, because the content
    // can be taller than the dialog. spacedBy puts 16dp only between adjacent children, so a
    // heading with 8dp top padding sits 16 + 8 = 24dp below the previous entry.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The lead heading uses textPrimary and no top padding, unlike the later group headings,
        // which use textSecondary and 8dp padding.
        Text(
            "Что нового:",
            color = palette.textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )
        
        // Items appear in call order. Each pairs an icon with a literal Russian title and body.
        ChangelogItem(
            { SettingsComposableLambda.generationHistoryIcon() },
            "История генераций сохраняется",
            "Сгенерированные изображения теперь сохраняются в истории даже после выхода из экрана. Вернувшись — все картинки на месте."
        )
        // Arguments are positional: icon lambda, then title, then body, so swapping the two
        // strings would show the body as the title.
        ChangelogItem(
            { SettingsComposableLambda.resolutionIcon() },
            "Реальное разрешение 4K",
            "Скачанные изображения теперь соответствуют выбранному разрешению — Full HD, 2K или 4K Ultra (3840×2160). Учитывается соотношение сторон."
        )
        ChangelogItem(
            { SettingsComposableLambda.stylePresetsIcon() },
            "Исправлено дублирование стилей",
            "Стили в Nano Banano Pro больше не накапливаются. При выборе нового пресета предыдущий автоматически заменяется."
        )
        ChangelogItem(
            { SettingsComposableLambda.tariffsIcon() },
            "Обновлённые тарифы",
            "Точные лимиты: 200 сообщ./день DeepSeek, 100 сообщ./день Gemini 3.1 Pro, 20 генераций/день."
        )
        
        // v1.1.3 features
        Text(
            "А также в версии 1.1.3:",
            modifier = Modifier.padding(top = 8.dp),
            color = palette.textSecondary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )
        
        // Group headings are plain sibling Text calls, not containers, so the entries below belong
        // to a group only because they follow its heading.
        ChangelogItem(
            { SettingsComposableLambda.serverProtectionIcon() },
            "Серверная защита тарифов",
            "Доступ к премиум-моделям проверяется на сервере. Лимиты контролируются надёжнее."
        )
        ChangelogItem(
            { SettingsComposableLambda.inputIcon() },
            "Улучшен UX ввода",
            "Исправлен отступ между клавиатурой и полем ввода."
        )
        ChangelogItem(
            { SettingsComposableLambda.errorMessagesIcon() },
            "Улучшена система ошибок",
            "Понятные сообщения об ошибках с конкретными подсказками."
        )
        
        // v1.1.1 features
        Text(
            "А также в версии 1.1.1:",
            modifier = Modifier.padding(top = 8.dp),
            color = palette.textSecondary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )
        
        ChangelogItem(
            { SettingsComposableLambda.projectExportIcon() },
            "Экспорт готовых проектов",
            "Создавайте телеграм-боты, сайты и другие проекты! Нейросеть пишет код, а мы запаковываем его в готовый ZIP-архив с сохранением структуры папок."
        )
        ChangelogItem(
            { SettingsComposableLambda.contextIcon() },
            "Глобальное понимание контекста",
            "Запоминаем вашу любимую ИИ-модель. При создании новых чатов она будет выбрана автоматически."
        )
        // This is the only entry whose icon does not come from SettingsComposableLambda; it passes
        // EmojiRowComposable through the same icon lambda slot.
        ChangelogItem(
            { EmojiRowComposable() },
            "Передовые AI-модели",
            "Gemini 3.1 Pro, Claude Opus 4.6 и генератор изображений Nano Banano Pro!"
        )
        
        // v1.1.0 features
        Text(
            "А также в версии 1.1.0:",
            modifier = Modifier.padding(top = 8.dp),
            color = palette.textSecondary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )
        
        // Every heading's color comes from the palette, so headings follow whichever palette is
        // passed in, while entry colors are left to ChangelogItem.
        ChangelogItem(
            { SettingsComposableLambda.lightThemeIcon() },
            "Светлая тема",
            "Добавлена поддержка светлой темы. Переключайте в настройках."
        )
        ChangelogItem(
            { SettingsComposableLambda.adaptiveColorsIcon() },
            "Адаптивные цвета",
            "Все экраны приложения корректно отображаются в обеих темах."
        )
        ChangelogItem(
            { SettingsComposableLambda.themeMemoryIcon() },
            "Запоминание темы",
            "Выбранная тема сохраняется и применяется при следующем запуске."
        )
        ChangelogItem(
            { SettingsComposableLambda.responseLanguageIcon() },
            "Язык ответов",
            "Выбирайте язык AI: Русский или English."
        )
        // This is the Column's last child, so no spacing follows it; new entries go after it, and
        // a new group needs its own heading Text first.
        ChangelogItem(
            { SettingsComposableLambda.responseStyleIcon() },
            "Стиль ответов",
            "Настройте подробность: Краткий, Развёрнутый или Подробный."
        )
    }
}
