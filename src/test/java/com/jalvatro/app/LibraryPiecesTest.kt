/*
 * Exercises small support pieces on their own, without an activity: attribute lookups from the app
 * theme, creating and replacing a model kept in a store, updates to a back dispatcher, measuring a
 * widget and sizing a container, and reading the last known location. Most checks set fields by
 * hand, call one piece, and read the same fields back.
 */
package com.jalvatro.app

import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.activity.a0_2
import androidx.activity.t_2
import androidx.fragment.app.c0_2
import androidx.lifecycle.k0_2
import androidx.lifecycle.l0_2
import androidx.lifecycle.o0_2
import androidx.lifecycle.p0_2
import app.util.StyleAttributes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    /**
     * Applying the app theme first makes the attribute lookups read the theme's values.
     */
    private val context: Context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }

    /**
     * A second model class, used to plant an entry of the wrong class in the store.
     */
    class OtherModel : l0_2()

    @Test
    fun stylesAreReadFromTheTheme() {
        /**
         * Index 0 resolves to a stateful color list, 1 to a drawable, and 2, a font family, to
         * neither.
         */
        val attrs = intArrayOf(android.R.attr.textColorPrimary, android.R.attr.listDivider, android.R.attr.fontFamily)
        val styled = StyleAttributes.obtain(context, null, attrs, 0)
        assertTrue(styled.getColorStateList2(0)!!.isStateful)
        assertNotNull(styled.getDrawable2(1))
        /**
         * The theme-drawable lookup gives null at index 1 even though the plain drawable lookup
         * finds one there.
         */
        assertNull(styled.getThemeDrawable(1))
        assertNull(styled.getColorStateList2(2))
        assertNull(styled.getDrawable2(2))
        /**
         * Hands the styled attributes back; nothing is read from them afterwards.
         */
        styled.recycle2()
    }

    @Test
    fun viewModelIsCreatedOnceAndReplacedWhenOfAnotherClass() {
        val store = o0_2()
        val owner = object : p0_2 { override fun c() = store }
        // The model is stored under this key, so the first call creates it and the next call
        // returns the very same object.
        val first = t_2(3, owner).invoke()
        assertTrue(first is k0_2)
        assertSame(first, store.a["androidx.lifecycle.internal.SavedStateHandlesVM"])
        assertSame(first, t_2(3, owner).invoke())

        val stale = OtherModel()
        // An instance of another class under that key makes the next call build a new model and
        // clear the planted one.
        store.a["androidx.lifecycle.internal.SavedStateHandlesVM"] = stale
        assertNotSame(first, t_2(3, owner).invoke())
        assertTrue(stale.cleared)
    }

    @Test
    fun backDispatcherUpdatesAndClearsTheCallbackInProgress() {
        val dispatcher = a0_2()
        val callback = c0_2().apply { a = true }
        // With one enabled callback in the list, the call with 0 reports enabled callbacks.
        dispatcher.b += callback
        t_2(0, dispatcher).invoke()
        assertTrue(dispatcher.hasEnabledCallbacks)
        callback.a = false
        // After the callback is disabled, the call with 2 makes hasEnabledCallbacks false, so it
        // reads the list again.
        t_2(2, dispatcher).invoke()
        assertFalse(dispatcher.hasEnabledCallbacks)
        dispatcher.c = callback
        // A callback set in c is cleared by the call with 1.
        t_2(1, dispatcher).invoke()
        assertNull(dispatcher.c)
    }

    @Test
    fun measuringAWidgetGoesThroughTheMeasurer() {
        // The 40 and 20 set here come back as the last two values the measurer is asked for.
        val widget = o.d_2().apply { c0[0] = 3; L = 2f; l[0] = 4; z(40); w(20) }
        var asked: IntArray? = null
        val measurer = q.f_2 { _, m ->
            asked = intArrayOf(m.a, m.b, m.c, m.d)
            m.e = 80; m.f = 40; m.g = 30; m.i = true
        }
        assertTrue(StyleAttributes(o.e_2()).measureChild(measurer, widget, false))
        // For these settings the first two values asked for are both 1; the last two are the 40
        // and 20 set above.
        assertEquals(listOf(1, 1, 40, 20), asked!!.toList())
        // The measurer's answers land on the widget: 80 and 40 as its size, 30 in P and true in w.
        assertEquals(80, widget.m())
        assertEquals(40, widget.j())
        assertEquals(30, widget.P)
        assertTrue(widget.w)
    }

    @Test
    fun sizingTheContainerKeepsItsMinimums() {
        val container = o.e_2().apply { Q = 100; R = -5 }
        // Asked for 50 by 60, the container takes that size; Q keeps 100 and the negative R is
        // raised to 0.
        StyleAttributes(container).measureChildWithSize(container, 50, 60)
        assertEquals(50, container.m())
        assertEquals(60, container.j())
        assertEquals(100, container.Q)
        assertEquals(0, container.R)
    }

    @Test
    fun lastKnownLocationOnlyFromAnEnabledProvider() {
        val manager = context.getSystemService(LocationManager::class.java)!!
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.2; longitude = 121.5 }
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        // Built before the provider is enabled, so the lookup checks the provider's state when it
        // is called.
        val twilight = StyleAttributes(context, manager)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        assertEquals(here, twilight.getLastKnownLocation2(LocationManager.GPS_PROVIDER))
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // A disabled provider yields null even though a last location is still stored for it.
        assertNull(twilight.getLastKnownLocation2(LocationManager.GPS_PROVIDER))
    }
}
