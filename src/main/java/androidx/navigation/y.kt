/*
 * Works as a predicate over keys: a returns true when the Bundle h lacks the given key, and both g
 * branches behave the same.
 */
package androidx.navigation

import android.os.Bundle
import kotlin.jvm.internal.Lambda

class y(
    @JvmField val g: Int,
    @JvmField val h: Bundle
) : Lambda<Any?>(1), (Any?) -> Any? {

    fun a(s: String): Boolean {
        when (g) {
            0 -> return !h.containsKey(s)
            else -> return !h.containsKey(s)
        }
    }

    override fun invoke(o: Any?): Any? {
        return when (g) {
            0 -> a(o as String)
            else -> a(o as String)
        }
    }
}
