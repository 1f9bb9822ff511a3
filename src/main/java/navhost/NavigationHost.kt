package navhost

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.AppNavGraph

/**
 * The app's navigation host. Onboarding is the start until it has been finished once: its finish
 * stores "onboarding_done" in the same [prefs] the graph is handed.
 */
@Composable
fun NavigationHost(navController: NavHostController) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE) }
    val startDestination = remember { if (prefs.getBoolean("onboarding_done", false)) "main" else "onboarding" }
    NavHost(navController, startDestination, builder = { AppNavGraph(7, prefs, navController).invoke(this) })
}
