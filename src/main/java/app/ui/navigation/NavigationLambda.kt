package app.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.NavType

/**
 * One class stands in for thirteen callbacks; kind picks the behaviour and the type invoke expects, so
 * a mismatched argument throws ClassCastException.
 */
class NavigationLambda(private val kind: Int) : (Any) -> Any {
    fun enterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = when (kind) {
        // Only kind 5 fades without sliding; 9 and any other kind slide in and fade together over 300
        // ms.
        5 -> fadeIn(animationSpec = tween(300))
        else -> slideInHorizontally(animationSpec = tween(300), initialOffsetX = ENTER_INITIAL_OFFSET as (Int) -> Int) + fadeIn(animationSpec = tween(300))
    }

    /**
     * Only 1, 2 and 6 are special; 11 and every other kind slide out by SLIDE_OUT_TARGET_OFFSET plus
     * a 200 ms fade.
     */
    fun exitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = when (kind) {
        // The slide runs 300 ms but the fade only 200 ms, so the screen is fully transparent for
        // the last 100 ms of its slide.
        1 -> slideOutHorizontally(animationSpec = tween(300), targetOffsetX = EXIT_TARGET_OFFSET as (Int) -> Int) + fadeOut(tween(200))
        2 -> fadeOut(tween(300))
        6 -> fadeOut(tween(200))
        else -> slideOutHorizontally(animationSpec = tween(300), targetOffsetX = SLIDE_OUT_TARGET_OFFSET as (Int) -> Int) + fadeOut(tween(200))
    }

    override fun invoke(p1: Any): Any = when (kind) {
        // offsets 0, 8 and 10 slide by the full width
        0 -> { val it = (p1 as Number).toInt(); it }
        1 -> { val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry>; exitTransition(it) }
        2 -> { val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry>; exitTransition(it) }
        // Inclusive makes popUpTo also remove the named destination, not just the entries above
        // it.
        3 -> { val it = p1 as PopUpToBuilder; it.inclusive = true; Unit }
        // Inclusive popping removes "onboarding" itself as well as everything above it, so back
        // never returns there.
        4 -> { val it = p1 as NavOptionsBuilder; it.popUpTo("onboarding", POP_UP_TO_INCLUSIVE as PopUpToBuilder.() -> Unit); Unit }
        5 -> { val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry>; enterTransition(it) }
        6 -> { val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry>; exitTransition(it) }
        7 -> { val it = p1 as NavArgumentBuilder; it.type = NavType.StringType; Unit }
        // A positive offset equal to the width starts the screen just off the right edge, e.g.
        // width 1080 gives x 1080.
        8 -> { val it = (p1 as Number).toInt(); it }
        9 -> { val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry>; enterTransition(it) }
        10 -> { val it = (p1 as Number).toInt(); it }
        // The conversation id is read back as a Long (ChatViewModel), so it is declared as one.
        12 -> { val it = p1 as NavArgumentBuilder; it.type = NavType.LongType; Unit }
        else -> { val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry>; exitTransition(it) }
    }

    companion object {
        /**
         * These shared instances are cast to narrower function types such as (Int) -> Int; that
         * works because function type parameters are erased and invoke gets the Int boxed as Any.
         */
        @JvmField val EXIT_TARGET_OFFSET = NavigationLambda(0)
        @JvmField val SLIDE_OUT_EXIT = NavigationLambda(1)
        @JvmField val FADE_OUT_EXIT = NavigationLambda(2)
        @JvmField val POP_UP_TO_INCLUSIVE = NavigationLambda(3)
        @JvmField val CLEAR_ONBOARDING = NavigationLambda(4)
        @JvmField val FADE_IN_ENTER = NavigationLambda(5)
        @JvmField val FADE_OUT_QUICK_EXIT = NavigationLambda(6)
        @JvmField val STRING_ARGUMENT_TYPE = NavigationLambda(7)
        @JvmField val ENTER_INITIAL_OFFSET = NavigationLambda(8)
        @JvmField val SLIDE_IN_ENTER = NavigationLambda(9)
        @JvmField val SLIDE_OUT_TARGET_OFFSET = NavigationLambda(10)
        @JvmField val SLIDE_OUT_AND_FADE_EXIT = NavigationLambda(11)
        @JvmField val LONG_ARGUMENT_TYPE = NavigationLambda(12)
    }
}
