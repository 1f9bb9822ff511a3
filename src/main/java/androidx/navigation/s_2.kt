/*
 * Acts as a String-to-Boolean predicate chosen by g: with 0 it tests equality with h, and
 * otherwise it tests a key against values gathered from h. invoke casts its argument and calls a.
 */
package androidx.navigation

import kotlin.jvm.internal.Lambda

class s_2(
    @JvmField val h: Any?,
    @JvmField val g: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    fun a(s: String?): Boolean {
        when (g) {
            0 -> return s == h as String?
            else -> {
                val link = h as z_2
                val pathArgs = link.b
                val values = (link.f.value as Map<*, *>).values
                val list = ArrayList<Any?>()
                // Each map value's b list is flattened into one list before pathArgs is appended.
                for (argument in values as Iterable<w>) {
                    list.addAll(argument.b)
                }
                val list1 = list + pathArgs
                // True when none of the link's argument names matches the key.
                return !((link.i.value as List<*>) + list1).contains(s)
            }
        }
    }

    override fun invoke(o: Any?): Any? {
        return when (g) {
            0 -> a(o as String?)
            else -> a(o as String?)
        }
    }
}
