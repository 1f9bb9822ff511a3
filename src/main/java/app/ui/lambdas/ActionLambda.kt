/*
 * Packs many small UI callbacks into one function object: the opcode picks a branch, and receiver
 * and argument are cast to whatever that branch needs, such as a view model, a clipboard, a state
 * holder or another callback. Most branches perform a side effect and return Unit, while opcodes 1
 * through 5 return a computed value, with 2 and 3 routed through buildDescriptor. The casts happen
 * only inside invoke, so a receiver or argument of the wrong type fails with ClassCastException
 * when the lambda runs, not when it is built.
 */
package app.ui.lambdas

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavBackStackEntry
import app.onboarding.features
import ru.evrevio.app.data.ads.AdManager
import ru.evrevio.app.data.db.entity.ConversationEntity
import ru.evrevio.app.ui.screens.history.HistoryViewModel
import ru.evrevio.app.ui.screens.imagegen.AspectRatio
import ru.evrevio.app.ui.screens.imagegen.ImageGenSelectorLambda
import ru.evrevio.app.ui.screens.imagegen.ImageResolution
import ru.evrevio.app.ui.screens.profile.ProfileViewModel
import ru.evrevio.app.ui.screens.subscription.SubscriptionViewModel

class ActionLambda(
    private val opcode: Int,
    private val receiver: Any?,
    private val argument: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (opcode) {
            0 -> (receiver as DialogNavigatorHost).popBackStack(argument as NavBackStackEntry, false)
            1 -> return m8.k_2((receiver as m8.q_2).b.invoke(argument as w7.c_2) as j8.b_2?)
            2 -> return buildDescriptor()
            3 -> return buildDescriptor()
            4 -> {
                val descriptor = receiver as k8.g_2
                val json = argument as n8.b_2
                val map = LinkedHashMap<String, Int>()
                o8.u.c(descriptor, json)
                val n = descriptor.e()
                // Maps every alternative name to its element index. Only an element whose
                // annotations hold exactly one n8.v_2 contributes; with none or several,
                // singleOrNull yields null and the element is skipped. Example: names a and b on
                // index 0, then a on index 2, throws at the second a because the map already holds
                // it for index 0.
                for (i in 0 until n) {
                    val annotations = descriptor.g(i)
                    val aliases = annotations.filterIsInstance<n8.v_2>()
                    val alias = aliases.singleOrNull()
                    val names = alias?.names()

                    if (names != null) {
                        for (name in names) {
                            if (name in map) {
                                throw j8.l_2("The suggested name '$name' for property ${descriptor.f(i)} is already " +
                                        "one of the names for property ${descriptor.f(map.getValue(name))} in $descriptor", 1)
                            }
                            map[name] = i
                        }
                    }
                }
                // An empty result is returned as emptyMap instead of the mutable map that was
                // filled.
                return if (map.isNotEmpty()) map else emptyMap<String, Int>()
            }
            5 -> {
                val descriptor = receiver as k8.g_2
                val n = descriptor.e()
                val result = arrayOfNulls<String>(n)

                // Fails for any descriptor that has elements
                if (n > 0) {
                    descriptor.f(0)
                    androidx.datastore.preferences.protobuf.a_2.D(argument)
                    throw NullPointerException()
                }

                return result
            }
            7 -> (receiver as ClipboardManager).setText(AnnotatedString(argument as String))
            8 -> {
                (receiver as HistoryViewModel).deleteAllConversations()
                (argument as MutableState<Boolean>).value = false
            }
            9 -> (receiver as HistoryViewModel).deleteConversation((argument as ConversationEntity).id)
            10 -> (receiver as (ImageResolution) -> Unit).invoke(argument as ImageResolution)
            11 -> (receiver as (AspectRatio) -> Unit).invoke(argument as AspectRatio)
            12 -> (receiver as AdManager).showRewarded(argument as Activity, ImageGenSelectorLambda.onRewarded)
            13 -> {
                val step = argument as MutableIntState
                // Steps through the features list: with three features the step goes from 0 to 1
                // to 2, and a tap at step 2 calls the receiver instead of advancing.
                if (step.intValue < features.size - 1) {
                    step.intValue++
                } else {
                    (receiver as () -> Unit).invoke()
                }
            }
            14 -> (receiver as ProfileViewModel).startVkAuth(argument as Context)
            15 -> {
                val input = argument as MutableState<String>
                // Blank or whitespace-only input is ignored; otherwise the untrimmed value is
                // passed on.
                if (!input.value.isBlank()) (receiver as (String) -> Unit).invoke(input.value)
            }
            // An empty clipboard leaves the state unchanged; otherwise the text is upper-cased
            // with Locale.ROOT, so the result does not depend on the device locale, and then
            // trimmed.
            16 -> (receiver as ClipboardManager).getText()?.text?.let { value ->
                (argument as MutableState<String>).value = value.uppercase(java.util.Locale.ROOT).trim()
            }
            else -> (receiver as SubscriptionViewModel).startPayment(argument as String)
        }
        // Opcode 0, opcodes 7 through 16 and the payment branch taken by every unmatched opcode
        // all end here and return Unit.
        return Unit
    }

    fun buildDescriptor(): k8.g_2 {
        when (opcode) {
            2 -> {
                val serializer = receiver as m8.b0_2
                // A descriptor already held in serializer.d is reused; only when it is null is a
                // new m8.a0_2 built from the enum constants, sized to their count and given each
                // constant name in declaration order.
                var descriptor = serializer.d as k8.g_2?
                if (descriptor == null) {
                    val name = argument as String
                    val values = serializer.c as Array<Enum<*>>
                    val enumDescriptor = m8.a0_2(name, values.size)
                    descriptor = enumDescriptor
                    for (value in values) {
                        enumDescriptor.j(value.name, false)
                    }
                }
                return descriptor
            }
            else -> return a8.f0_2.i(
                receiver as String,
                k8.o_2.d,
                arrayOf<k8.g_2>(),
                q.i0_2(argument as m8.b0_2, 14)
            )
        }
    }
}
