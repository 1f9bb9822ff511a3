/*
 * Builds the app's navigation graph when invoked with kind 7 on a NavGraphBuilder: onboarding,
 * then the main, chat, existing-chat, settings, subscription, profile and image-generation
 * destinations, each with an enter/exit transition pair. Apart from onboarding, each screen is a
 * NavGraphComposableLambda bound to the same controller. The private route helper wraps composable
 * and hands that lambda the animated scope and back stack entry. Any other kind registers nothing
 * and returns Unit.
 */
package androidx.navigation

import android.content.SharedPreferences
import androidx.navigation.compose.composable
import app.onboarding.OnboardingScreen
import app.onboarding.finishOnboarding
import app.ui.navigation.NavGraphComposableLambda
import app.ui.navigation.NavigationLambda
import app.ui.navigation.NavigationLambda.Companion.STRING_ARGUMENT_TYPE
import app.ui.navigation.NavigationLambda.Companion.FADE_IN_ENTER
import app.ui.navigation.NavigationLambda.Companion.FADE_OUT_EXIT
import app.ui.navigation.NavigationLambda.Companion.FADE_OUT_QUICK_EXIT
import app.ui.navigation.NavigationLambda.Companion.LONG_ARGUMENT_TYPE
import app.ui.navigation.NavigationLambda.Companion.SLIDE_IN_ENTER
import app.ui.navigation.NavigationLambda.Companion.SLIDE_OUT_AND_FADE_EXIT
import app.ui.navigation.NavigationLambda.Companion.SLIDE_OUT_EXIT
import kotlin.jvm.internal.Lambda

/**
 * kind picks the behaviour and what prefs and navController must hold; a mismatched pairing fails at the cast.
 */
class AppNavGraph(
    @JvmField val kind: Int,
    @JvmField val prefs: Any?,
    @JvmField val navController: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The argument must be the NavGraphBuilder being filled, and the result is always Unit.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            7 -> {
                // Each {name} placeholder in a route must keep the same spelling as the argument
                // declared with it.
                val graphBuilder = o as NavGraphBuilder
                // A navController that is not a NavHostController throws ClassCastException here,
                // before any destination has been added.
                val controller = navController as NavHostController
                // Onboarding calls composable directly rather than route, because its content is a
                // plain lambda rather than a NavGraphComposableLambda.
                graphBuilder.composable("onboarding", enterTransition = { FADE_IN_ENTER.enterTransition(this) },
                    exitTransition = { FADE_OUT_EXIT.exitTransition(this) }) {
                    // prefs is cast only when the finish callback runs, so a wrong prefs type
                    // fails on finishing onboarding, not while the graph is built.
                    OnboardingScreen { finishOnboarding(prefs as SharedPreferences, controller) }
                }
                // The NavGraphComposableLambda index picks the screen; 0 to 6 are each used
                // once.
                graphBuilder.route("main", emptyList(), FADE_IN_ENTER, FADE_OUT_QUICK_EXIT, NavGraphComposableLambda(controller, 6))
                // The mode arrives as a plain string path segment; a route such as "chat/coder"
                // fills it.
                graphBuilder.route("chat/{mode}", listOf(navArgument("mode", STRING_ARGUMENT_TYPE as NavArgumentBuilder.() -> Unit)),
                    SLIDE_IN_ENTER, SLIDE_OUT_EXIT, NavGraphComposableLambda(controller, 0))
                // conversationId is declared Long, so the path segment must parse as a Long.
                graphBuilder.route("chat_existing/{conversationId}", listOf(navArgument("conversationId", LONG_ARGUMENT_TYPE as NavArgumentBuilder.() -> Unit)),
                    SLIDE_IN_ENTER, SLIDE_OUT_EXIT, NavGraphComposableLambda(controller, 1))
                // Settings, subscription, profile and image generation share the slide-in enter
                // and slide-out-and-fade exit transitions.
                graphBuilder.route("settings", emptyList(), SLIDE_IN_ENTER, SLIDE_OUT_AND_FADE_EXIT, NavGraphComposableLambda(controller, 2))
                graphBuilder.route("subscription", emptyList(), SLIDE_IN_ENTER, SLIDE_OUT_AND_FADE_EXIT, NavGraphComposableLambda(controller, 3))
                graphBuilder.route("profile", emptyList(), SLIDE_IN_ENTER, SLIDE_OUT_AND_FADE_EXIT, NavGraphComposableLambda(controller, 4))
                graphBuilder.route("image_generation", emptyList(), SLIDE_IN_ENTER, SLIDE_OUT_AND_FADE_EXIT, NavGraphComposableLambda(controller, 5))
                return Unit
            }
            else -> return Unit
        }
    }
}

/** One destination: its enter/exit transitions (pop transitions are the same) and its content. */
private fun NavGraphBuilder.route(route: String, arguments: List<NamedNavArgument>, enter: NavigationLambda,
        exit: NavigationLambda, content: NavGraphComposableLambda) =
    composable(route, arguments, enterTransition = { enter.enterTransition(this) },
        exitTransition = { exit.exitTransition(this) }) { content(this, it) }
