package app.ui.navigation

import android.app.Activity
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.settings.theme.ThemeSettings.LocalThemePalette
import app.ui.lambdas.NavigationActionLambda
import ru.evrevio.app.ui.screens.history.HistoryScreen
import ru.evrevio.app.ui.screens.home.HomeScreen
import ru.evrevio.app.ui.screens.home.HomeViewModel

/**
 * The "main" destination: the Home and Chats tabs in their own tab graph above the bottom bar, and
 * the limit-reached dialog. [navController] is the app's graph; the tabs switch on their own one.
 */
@Composable
fun mainScreen(
    navController: NavHostController,
    onNewChat: (String) -> Unit,
    onSubscription: () -> Unit,
    onProfile: () -> Unit,
    onImageGeneration: () -> Unit,
    onOpenChat: (Long) -> Unit,
) {
    val tabController = rememberNavController()
    val route = tabController.currentBackStackEntryAsState().value?.destination?.route ?: Destination.HOME.route
    val homeViewModel: HomeViewModel = hiltViewModel()
    val showLimit = remember { mutableStateOf(false) }
    val theme = LocalThemePalette.current
    // Read here: inside the dialog's own window LocalContext is not the activity.
    val activity = LocalContext.current as? Activity
    Scaffold(
        containerColor = theme.background,
        bottomBar = {
            // NavigationActionLambda 1 opens Chats, 3 Home; the tile opens a new chat in the last mode used.
            telegramBottomBar(route, { NavigationActionLambda(tabController, if (it == Destination.CHATS.route) 1 else 3)() },
                { onNewChat(homeViewModel.uiState.value.lastMode) })
        }
    ) { padding ->
        NavHost(tabController, Destination.HOME.route, Modifier.padding(padding)) {
            composable(Destination.HOME.route) {
                HomeScreen(
                    onNavigateToChat = onNewChat,
                    onOpenConversation = onOpenChat,
                    onNavigateToHistory = NavigationActionLambda(tabController, 1),
                    onNavigateToSettings = NavigationActionLambda(navController, 2),
                    onNavigateToSubscription = onSubscription,
                    onSearchClick = NavigationActionLambda(tabController, 1),
                    onMessageLimitClick = { showLimit.value = true },
                    onImageGenClick = onImageGeneration,
                    onNavigateToProfile = onProfile,
                    viewModel = homeViewModel
                )
            }
            composable(Destination.CHATS.route) { HistoryScreen(NavigationActionLambda(tabController, 0), onOpenChat) }
        }
    }
    if (showLimit.value) {
        AlertDialog(
            onDismissRequest = MutableStateSetter(showLimit, 0),
            confirmButton = { MainScreenEmptyLambda() },
            dismissButton = {
                TextButton(MutableStateSetter(showLimit, 1)) { with(DialogButtonContent(theme, 0)) { RowButtonContent() } }
            },
            icon = { LightningBadgeLambda() },
            title = { MessageLimitText(theme) },
            text = {
                // The first button is the subscription (its label says so), the second the rewarded ad for free users.
                MainScreenContent(theme, onSubscription, homeViewModel.isFreeUser(), activity, showLimit,
                    homeViewModel.adManager.rewardedReady.collectAsState(), homeViewModel.adManager, homeViewModel)
            },
            containerColor = theme.surface
        )
    }
}
