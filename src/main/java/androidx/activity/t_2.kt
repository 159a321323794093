/*
 * Wraps several zero-argument actions in one function object, where the integer c picks which
 * branch runs and d is the object that branch acts on. Codes 0 to 2 go through b() and return
 * Unit. Any other code treats d as a p0_2 and returns a lookup keyed by class and a fixed string.
 */
package androidx.activity

import androidx.fragment.app.c0_2
import androidx.lifecycle.h_2
import androidx.lifecycle.k0_2
import androidx.lifecycle.p0_2
import app.util.StyleAttributes
import kotlin.jvm.internal.Lambda

/** Several small callbacks sharing one class; [c] selects which body runs on [d]. */
class t_2(@JvmField val c: Int, @JvmField val d: Any) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (c) {
            0 -> {
                b()
                Unit
            }
            1 -> {
                b()
                Unit
            }
            2 -> {
                b()
                Unit
            }
            else -> {
                val owner = d as p0_2
                val initializers = arrayListOf(r0.e_2(k0_2::class.java))
                val factory = r0.c_2(*initializers.toTypedArray())
                // Extras come from the owner when it is an h_2; otherwise the fixed default
                // r0.a_2.b is used.
                val extras = if (owner is h_2) owner.a() else r0.a_2.b
                StyleAttributes(owner.c(), factory, extras)
                    .get(k0_2::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM")
            }
        }
    }

    /**
     * Codes 0 and 2 both call b() on the a0_2, while code 1 only clears its c field.
     */
    fun b() {
        when (c) {
            0 -> (d as a0_2).b()
            1 -> {
                val dispatcher = d as a0_2
                // Looks up the last enabled entry; the result is not used further.
                val last: c0_2? = dispatcher.b.lastOrNull { it.a }
                dispatcher.c = null
            }
            else -> (d as a0_2).b()
        }
    }
}
