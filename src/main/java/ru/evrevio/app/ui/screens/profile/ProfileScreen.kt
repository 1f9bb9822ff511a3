/*
 * Renders the profile screen from the view model's UI state. It shows error and message snackbars
 * and navigates back when the account-deleted flag changes. It also rechecks VK auth each time the
 * screen resumes. Two remembered boolean states control the logout and delete-account dialogs;
 * they are passed to the content and to the dialog buttons. An infinite transition animates an
 * offset between 0 and 20, which the content receives for its background orbs.
 */
package ru.evrevio.app.ui.screens.profile

import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.settings.theme.ThemeSettings.LocalThemePalette
import kotlinx.coroutines.CoroutineScope

@Composable
fun ProfileScreen(
    onNavigateBack: () -> Unit,
    onNavigateToSubscription: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    // Reading uiState.value in this composable makes it recompose on each new state emitted by the
    // view model.
    val uiState = viewModel.uiState.collectAsState()
    val context = androidx.compose.ui.platform.LocalContext.current

    // remember keeps the snackbar host and both dialog flags across recompositions, but not across
    // activity recreation, so an open dialog closes on rotation.
    val snackbarHostState = remember { SnackbarHostState() }
    val showLogoutDialog = remember { mutableStateOf(false) }
    val showDeleteAccountDialog = remember { mutableStateOf(false) }
    val palette = LocalThemePalette.current

    // Show error snackbar
    // Keyed on the error value, so this restarts only when the value changes. A repeated
    // identical error does not retrigger it.
    ShowErrorSnackbarEffect(uiState, snackbarHostState, viewModel)

    // Show success snackbar
    ShowMessageSnackbarEffect(uiState, snackbarHostState, viewModel)

    // Navigate back on account deletion
    // This reruns whenever the deletion flag changes, including its initial value.
    LaunchedEffect(uiState.value.accountDeleted, block = AccountDeletedCoroutine(onNavigateBack, uiState, null) as suspend CoroutineScope.() -> Unit)

    // Recheck subscription when returning to screen
    val lifecycleOwner = androidx.compose.ui.platform.LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so a new owner moves the observer; removing it in onDispose stops
    // resume callbacks after the screen leaves composition.
    androidx.compose.runtime.DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Adding the observer to an already-resumed lifecycle also delivers ON_RESUME, so
                // this check runs on first display as well as on return.
                viewModel.checkVkAuthOnResume()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // With a 4000 ms tween and Reverse mode, the value goes from 0 to 20 in 4 s and back to 0 in 4
    // s, an 8 s cycle.
    val infiniteTransition = androidx.compose.animation.core.rememberInfiniteTransition(label = "profile_orbs")
    val orbAnim = infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 20f,
        animationSpec = androidx.compose.animation.core.infiniteRepeatable(
            animation = androidx.compose.animation.core.tween(4000, easing = androidx.compose.animation.core.EaseInOutSine),
            repeatMode = androidx.compose.animation.core.RepeatMode.Reverse
        ),
        label = "orbAnim"
    )

    // Lowercasing makes the check case-insensitive: "Premium" and "STANDARD" both count as
    // premium, and any other tier, including an empty one, does not.
    val currentTier = uiState.value.currentTier.lowercase()
    val isPremium = currentTier == "standard" || currentTier == "premium"

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = Color.Transparent
    ) { paddingValues ->
        ProfileScreenContent(
            paddingValues = paddingValues,
            onBackClick = onNavigateBack,
            uiState = uiState,
            context = context,
            viewModel = viewModel,
            isPremium = isPremium,
            onSubscriptionClick = onNavigateToSubscription,
            showLogoutDialog = showLogoutDialog,
            showDeleteDialog = showDeleteAccountDialog,
            animatedOffset = orbAnim,
            palette = palette
        )
    }

    // Dismissing outside the dialog clears the flag, which removes the dialog on the next
    // recomposition.
    if (showLogoutDialog.value) {
        androidx.compose.material3.AlertDialog(
            onDismissRequest = { showLogoutDialog.value = false },
            confirmButton = { ProfileDialogConfirmButton(viewModel, showLogoutDialog, 0)() },
            dismissButton = { ProfileDialogCancelButton(0, palette, showLogoutDialog) },
            icon = WarningEmojiLambda,
            title = { VkLogoutDialogTitle(palette) },
            containerColor = palette.surface2,
            shape = RoundedCornerShape(20.dp)
        )
    }

    if (showDeleteAccountDialog.value) {
        androidx.compose.material3.AlertDialog(
            onDismissRequest = { showDeleteAccountDialog.value = false },
            confirmButton = { ProfileDialogConfirmButton(viewModel, showDeleteAccountDialog, 1)() },
            dismissButton = { ProfileDialogCancelButton(1, palette, showDeleteAccountDialog) },
            title = { DeleteAccountDialogText(palette)() },
            containerColor = palette.surface2,
            shape = RoundedCornerShape(20.dp)
        )
    }
}
