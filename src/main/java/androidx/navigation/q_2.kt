package androidx.navigation

import a8.CoroutineJob
import android.content.SharedPreferences
import android.os.CancellationSignal
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import b8.HandlerDispatcher
import f5.NavArgumentUtils
import i8.OwnedResource
import app.ui.navigation.NavHostRouteContent
import app.ui.navigation.NavHostSingletons
import app.ui.navigation.NavHostTransitionSingletons
import kotlin.jvm.internal.Lambda
import app.ui.lambdas.DisposeActionResult
import app.ui.lambdas.EffectHandle
import app.ui.lambdas.EmptyDisposableResult
import app.ui.lambdas.ScreenContentLambda
import app.rounding.NavGraphComposables
import ru.evrevio.app.ui.screens.profile.ProfileViewModel

/**
 * g picks the behaviour and what h and i must hold; a mismatched pairing fails at the cast.
 */
class q_2(
    @JvmField val g: Int,
    @JvmField val h: Any?,
    @JvmField val i: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    fun invoke(scope: DisposableEffectScope?): DisposableEffectResult {
        when (g) {
            1 -> {
                // Moves the controller's lifecycle observer over to the new owner.
                val controller: t_2 = h as g0_2
                val owner = i as androidx.lifecycle.v_2
                // Skipped when the owner is unchanged, so a recomposition with the same owner does
                // not re-register the observer.
                if (owner != controller.o) {
                    val previousOwner = controller.o
                    val observer = controller.s
                    // Removed before being added, so the observer is never on two lifecycles; the
                    // first owner has no predecessor.
                    previousOwner?.lifecycle?.removeObserver(observer)
                    controller.o = owner
                    owner.lifecycle.addObserver(observer)
                }
                return EmptyDisposableResult()
            }
            2 -> {
                val state = h as State<*>
                val handle = i as EffectHandle
                return DisposeActionResult(1, state, handle)
            }
            else -> {
                val model = i as ProfileViewModel
                // A new observer is built on every run; the result keeps this owner and this exact
                // instance together.
                val observer = m_2(model, 3)
                val owner = h as androidx.lifecycle.v_2
                owner.lifecycle.addObserver(observer)
                return DisposeActionResult(2, owner, observer)
            }
        }
    }

    override fun invoke(o: Any?): Any? {
        when (g) {
            0 -> {
                val builder = o as k0_2
                val animBuilder = d_2()
                // Both start at -1 so whatever b_2.m leaves unset is copied through as -1.
                animBuilder.a = -1
                animBuilder.b = -1
                b_2.m.invoke(animBuilder)
                val options = builder.a
                options.e = animBuilder.a
                options.f = animBuilder.b
                options.g = -1
                options.h = -1
                // Only a d0_2 destination changes the builder; null or any other type returns with
                // the builder's d, f and g untouched.
                val destination = h as b0_2?
                if (destination is d0_2) {
                    val controller = i as t_2
                    val iterator = androidx.lifecycle.v0_2.z(destination).iterator()
                    // Stops as soon as a destination of the hierarchy is the current entry's parent graph.
                    do {
                        // Reached when no destination in the hierarchy is the current entry's
                        // parent graph.
                        if (!iterator.hasNext()) {
                            val graph = controller.c
                                ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
                            val startId = androidx.lifecycle.v0_2.x(graph).h
                            builder.d = startId
                            builder.f = false
                            val popUpTo = w0_2()
                            b_2.n.invoke(popUpTo)
                            builder.f = popUpTo.a
                            builder.g = popUpTo.b
                            return Unit
                        }
                        val candidate = iterator.next() as b0_2
                        // With no current entry the parent is null and never equals a candidate,
                        // so the loop falls through to the fallback.
                        val entry = controller.g.value as k_2?
                        val current: b0_2? = entry?.c
                        val parentGraph: d0_2? = current?.c
                    } while (candidate != parentGraph)
                }
                return Unit
            }
            1 -> return invoke(o as DisposableEffectScope?)
            2 -> return invoke(o as DisposableEffectScope?)
            4 -> {
                // The Throwable is passed on but never read by the handler below.
                invoke(o as Throwable?)
                return Unit
            }
            5 -> {
                invoke(o as Throwable?)
                return Unit
            }
            6 -> {
                invoke(o as Throwable?)
                return Unit
            }
            7 -> {
                // Each {name} placeholder in a route must keep the same spelling as the argument
                // declared with it.
                val graphBuilder = o as e0_2
                val controller = i as g0_2
                NavGraphComposables.addComposableRoute(
                    graphBuilder, "onboarding", null,
                    NavHostSingletons.onboardingEnter, NavHostTransitionSingletons.onboardingExit,
                    composableLambdaInstance(-206894497, true,
                        ScreenContentLambda(2, h as SharedPreferences, controller)), 102
                )
                // The second NavHostRouteContent argument picks the screen; 0 to 6 are each used
                // once.
                NavGraphComposables.addComposableRoute(
                    graphBuilder, "main", null,
                    NavHostTransitionSingletons.mainEnter, NavHostTransitionSingletons.mainExit,
                    composableLambdaInstance(-281849514, true, NavHostRouteContent(controller, 6)), 102
                )
                NavGraphComposables.addComposableRoute(
                    graphBuilder, "chat/{mode}",
                    NavArgumentUtils.singletonList(
                        NavArgumentUtils.namedArgument("mode", NavHostTransitionSingletons.modeArgumentConfig)
                    ),
                    NavHostTransitionSingletons.chatEnter, NavHostTransitionSingletons.chatExit,
                    composableLambdaInstance(-1166585321, true, NavHostRouteContent(controller, 0)), 100
                )
                NavGraphComposables.addComposableRoute(
                    graphBuilder, "chat_existing/{conversationId}",
                    NavArgumentUtils.singletonList(
                        NavArgumentUtils.namedArgument("conversationId", NavHostSingletons.conversationIdArgumentConfig)
                    ),
                    NavHostSingletons.chatExistingEnter, NavHostSingletons.chatExistingExit,
                    composableLambdaInstance(-2051321128, true, NavHostRouteContent(controller, 1)), 100
                )
                NavGraphComposables.addComposableRoute(
                    graphBuilder, "settings", null,
                    NavHostSingletons.settingsEnter, NavHostSingletons.settingsExit,
                    composableLambdaInstance(1358910361, true, NavHostRouteContent(controller, 2)), 102
                )
                NavGraphComposables.addComposableRoute(
                    graphBuilder, "subscription", null,
                    NavHostSingletons.subscriptionEnter, NavHostSingletons.subscriptionExit,
                    composableLambdaInstance(474174554, true, NavHostRouteContent(controller, 3)), 102
                )
                NavGraphComposables.addComposableRoute(
                    graphBuilder, "profile", null,
                    NavHostSingletons.profileEnter, NavHostSingletons.profileExit,
                    composableLambdaInstance(-410561253, true, NavHostRouteContent(controller, 4)), 102
                )
                NavGraphComposables.addComposableRoute(
                    graphBuilder, "image_generation", null,
                    NavHostSingletons.imageGenerationEnter, NavHostTransitionSingletons.imageGenerationExit,
                    composableLambdaInstance(-1295297060, true, NavHostRouteContent(controller, 5)), 102
                )
                return Unit
            }
            else -> return invoke(o as DisposableEffectScope?)
        }
    }

    /**
     * e is never read, so the same cleanup runs for any e, including null.
     */
    fun invoke(e: Throwable?) {
        when (g) {
            4 -> {
                // The signal may be null and is then skipped; the job is cancelled in every case.
                val signal = h as CancellationSignal?
                signal?.cancel()
                (i as CoroutineJob).cancel(null)
            }
            // Removes only this queued runnable, not other callbacks posted to the handler.
            5 -> (h as HandlerDispatcher).handler.removeCallbacks(i as Runnable)
            else -> (h as OwnedResource).release(i)
        }
    }
}
