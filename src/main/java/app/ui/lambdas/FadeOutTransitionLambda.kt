/*
 * Supplies a single exit animation that fades content out.
 */
package app.ui.lambdas

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut

object FadeOutTransitionLambda : (AnimatedContentTransitionScope<*>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition {
        // A tween of 700 milliseconds with its default easing; each call creates a new
        // ExitTransition.
        return fadeOut(tween(700))
    }
}
