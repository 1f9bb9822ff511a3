/*
 * Passes all seven parameters straight to ModelOption and adds no state, defaults or logic of its
 * own.
 */
package ru.evrevio.app.ui.screens.settings

import androidx.compose.runtime.Composable

/**
 * Forwards its arguments to ModelOption.
 */
@Composable
fun SettingsItemLambda(
    title: String,
    description: String,
    actionLabel: String,
    enabled: Boolean,
    selected: Boolean,
    visible: Boolean,
    onClick: () -> Unit
) {
// Names change across this call: title becomes label and actionLabel becomes category, while the
// other five pass through unchanged.
ModelOption(
        label = title,
        description = description,
        category = actionLabel,
        enabled = enabled,
        selected = selected,
        visible = visible,
        onClick = onClick
    )
}
