/*
 * Chooses the enter or exit animation for a navigation change: kind 0 produces an EnterTransition
 * from the target entry, and any other kind produces an ExitTransition from the initial entry.
 * Entries from v0_2.z(destination) are checked in order, and the first non-null transition from a
 * ComposeDestination wins; NavigatorEntry and other entries never contribute one. When none is
 * found, one of the two fallback functions supplies the result, and helper.animated decides
 * between the pop and normal variants.
 */
package app.ui.lambdas

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.lifecycle.v0_2
import androidx.navigation.NavBackStackEntry

class EnterExitTransitionLambda(
    private val helper: NavigationState,
    private val popEnterFallback: (AnimatedContentTransitionScope<*>) -> Any?,
    private val enterFallback: (AnimatedContentTransitionScope<*>) -> Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = value as AnimatedContentTransitionScope<*>
                val destination = (scope.targetState as NavBackStackEntry).destination as ComposeDestination
                // When animated is true, the popEnter builders are tried and popEnterFallback is
                // the default; otherwise the enter builders and enterFallback are used.
                if (helper.animated.value) {
                    for (entry in v0_2.z(destination)) {
                        val enter = when (entry) {
                            is ComposeDestination -> entry.popEnter?.invoke(scope) as EnterTransition?
                            is NavigatorEntry -> null
                            else -> null
                        }
                        if (enter != null) return enter
                    }
                    return popEnterFallback(scope) as EnterTransition?
                }
                for (entry in v0_2.z(destination)) {
                    val enter = when (entry) {
                        is ComposeDestination -> entry.enter?.invoke(scope) as EnterTransition?
                        is NavigatorEntry -> null
                        else -> null
                    }
                    if (enter != null) return enter
                }
                return enterFallback(scope) as EnterTransition?
            }
            else -> {
                val scope = value as AnimatedContentTransitionScope<*>
                val destination = (scope.initialState as NavBackStackEntry).destination as ComposeDestination
                if (helper.animated.value) {
                    for (entry in v0_2.z(destination)) {
                        val exit = when (entry) {
                            is ComposeDestination -> entry.popExit?.invoke(scope) as ExitTransition?
                            is NavigatorEntry -> null
                            else -> null
                        }
                        if (exit != null) return exit
                    }
                    // The exit branch reuses the same two fallback functions and casts their
                    // result to ExitTransition, so an instance built with a kind other than 0
                    // needs fallbacks that return exit transitions, or the cast throws.
                    return popEnterFallback(scope) as ExitTransition?
                }
                for (entry in v0_2.z(destination)) {
                    val exit = when (entry) {
                        is ComposeDestination -> entry.exit?.invoke(scope) as ExitTransition?
                        is NavigatorEntry -> null
                        else -> null
                    }
                    if (exit != null) return exit
                }
                return enterFallback(scope) as ExitTransition?
            }
        }
    }
}
