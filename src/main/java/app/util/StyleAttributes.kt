/*
 * One class serves as several unrelated holders. Each constructor fills the untyped fields
 * context, attributes and extra with different objects, and each method casts them back. The
 * attribute readers need the Context and TypedArray form, get needs the store-and-factory form,
 * getLastKnownLocation2 needs the LocationManager form, and the two measuring methods need the
 * container form. Calling a method on an instance built by a different constructor throws
 * ClassCastException, or NullPointerException where extra was left null.
 */
package app.util

import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import h.z0_2

class StyleAttributes : i0.k_2, h0.d_2 {
    @JvmField val context: Any
    @JvmField val attributes: Any
    /**
     * This field starts null and is set only by some constructors. getFont fills it lazily with a
     * TypedValue that later calls reuse.
     */
    @JvmField var extra: Any? = null

    constructor(context: Context, attributes: TypedArray) {
        this.context = context
        this.attributes = attributes
    }

    constructor(store: androidx.lifecycle.o0_2, factory: androidx.lifecycle.n0_2, defaultCreationExtras: r0.b_2) {
        this.context = store
        this.attributes = factory
        this.extra = defaultCreationExtras
    }

    constructor(store: androidx.lifecycle.o0_2, factory: z1.e_2) : this(store, factory, r0.a_2.b)

    constructor(runnable: Runnable) {
        attributes = java.util.concurrent.CopyOnWriteArrayList<Any>()
        extra = java.util.HashMap<Any, Any>()
        context = runnable
    }

    constructor(context: Context, manager: LocationManager) {
        extra = d.o0_2()
        this.context = context
        this.attributes = manager
    }

    /**
     * In this form, attributes holds the p.b_2 object that every measureChild call reuses, and
     * extra holds the container whose F() ends measureChildWithSize.
     */
    constructor(container: o.e_2) {
        context = ArrayList<Any>()
        attributes = p.b_2()
        extra = container
    }

    companion object {
        /**
         * Passes defStyleRes 0, so only the AttributeSet and the style attribute supply values.
         * The TypedArray must be released with recycle2 when done.
         */
        @JvmStatic fun obtain(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): StyleAttributes {
            val attributes = context.obtainStyledAttributes(set, attrs, defStyleAttr, 0)
            return StyleAttributes(context, attributes)
        }
        @JvmField var instance: StyleAttributes? = null
    }

    // Returns the stored model for the key when it has the requested class, else creates and stores a new one
    fun <T : androidx.lifecycle.l0_2> get(modelClass: Class<T>, key: String): T {
        val store = context as androidx.lifecycle.o0_2
        val existing = store.a.get(key)
        if (modelClass.isInstance(existing)) {
            @Suppress("UNCHECKED_CAST")
            return existing as T
        }
        // New extras are built from the defaults, and the key is added under m0_2.b before the
        // factory is asked.
        val extras = r0.d_2(extra as r0.b_2)
        extras.a.put(androidx.lifecycle.m0_2.b, key)
        // If the factory has no runtime implementation of the two-argument c, the call throws
        // AbstractMethodError, and the one-argument a is used instead, without extras.
        val viewModel: T = try {
            (attributes as androidx.lifecycle.n0_2).c(modelClass, extras)
        } catch (e: AbstractMethodError) {
            (attributes as androidx.lifecycle.n0_2).a(modelClass)
        }
        // put returns the entry it replaced, if any, and a() is called on that old model.
        store.a.put(key, viewModel)?.a()
        return viewModel
    }

    fun hasValue2(index: Int): Boolean = (attributes as TypedArray).hasValue(index)
    fun getBoolean2(index: Int, default: Boolean): Boolean = (attributes as TypedArray).getBoolean(index, default)
    fun getInt2(index: Int, default: Int): Int = (attributes as TypedArray).getInt(index, default)
    fun getResourceId2(index: Int, default: Int): Int = (attributes as TypedArray).getResourceId(index, default)
    fun getString2(index: Int): String? = (attributes as TypedArray).getString(index)
    fun getText2(index: Int): CharSequence? = (attributes as TypedArray).getText(index)
    fun getDimensionPixelSize2(index: Int, default: Int): Int = (attributes as TypedArray).getDimensionPixelSize(index, default)
    fun getDimensionPixelOffset2(index: Int, default: Int): Int = (attributes as TypedArray).getDimensionPixelOffset(index, default)
    fun recycle2() { (attributes as TypedArray).recycle() }

    /**
     * A non-zero resource id is resolved through w2.p_2.d. A value with no id, such as a literal
     * color, falls back to the TypedArray's getDrawable.
     */
    fun getDrawable2(index: Int): Drawable? {
        val array = attributes as TypedArray
        if (array.hasValue(index)) {
            val id = array.getResourceId(index, 0)
            if (id != 0) return w2.p_2.d(context as Context, id)
        }
        return array.getDrawable(index)
    }

    fun getColorStateList2(index: Int): ColorStateList? {
        val array = attributes as TypedArray
        if (array.hasValue(index)) {
            val id = array.getResourceId(index, 0)
            if (id != 0) {
                val list = v.d_2.a(context as Context, id)
                if (list != null) return list
            }
        }
        return array.getColorStateList(index)
    }

    /**
     * Unlike getDrawable2, there is no TypedArray fallback here: a missing value or id 0 gives
     * null. The lookup runs while holding the lock of the object from h.y_2.a().
     */
    fun getThemeDrawable(index: Int): Drawable? {
        val array = attributes as TypedArray
        if (array.hasValue(index)) {
            val id = array.getResourceId(index, 0)
            if (id != 0) {
                val cache = h.y_2.a()
                return synchronized(cache) { cache.a.f(context as Context, id, true) }
            }
        }
        return null
    }

    /**
     * Returns null for id 0 or a restricted context. Otherwise it passes the reused TypedValue,
     * the style and the callback to w.q_2.b.
     */
    fun getFont(index: Int, style: Int, callback: z0_2): Typeface? {
        val array = attributes as TypedArray
        val id = array.getResourceId(index, 0)
        if (id == 0) return null
        if (extra == null) extra = TypedValue()
        val context = context as Context
        val attr = extra as TypedValue
        return if (context.isRestricted) {
            null
        } else {
            w.q_2.b(context, id, attr, style, callback, true, false)
        }
    }

    override fun g(): ClipDescription? = attributes as ClipDescription

    override fun h() {}

    override fun n(): Uri? = extra as Uri?

    override fun q(): Any? = null

    /**
     * Unlike n(), this call throws when context is null or not a Uri.
     */
    override fun s(): Uri? = context as Uri

    /**
     * Copies c0[0], c0[1], m() and j() into the shared args, runs measurer.a, then writes the
     * results back. For example, with c0[0] = 3, L = 1.5 and l[0] = 4, args.a becomes 1 before
     * measuring, and with L = 0 it stays 3.
     */
    fun measureChild(measurer: q.f_2, widget: o.d_2, forceLargeDims: Boolean): Boolean {
        val args = attributes as p.b_2
        args.a = widget.c0[0]
        args.b = widget.c0[1]
        args.c = widget.m()
        args.d = widget.j()
        args.i = false
        args.j = forceLargeDims

        val matchParentWidthFor = args.a == 3
        val matchParentHeightFor = args.b == 3
        val hasDimensionRatio = widget.L > 0f
        val hasDimensionRatioForWidth = matchParentWidthFor && hasDimensionRatio
        val hasDimensionRatioForHeight = matchParentHeightFor && hasDimensionRatio
        val enforceWidthMeasure = hasDimensionRatioForWidth && widget.l[0] == 4

        if (enforceWidthMeasure) {
            args.a = 1
        }
        val enforceHeightMeasure = hasDimensionRatioForHeight && widget.l[1] == 4
        if (enforceHeightMeasure) {
            args.b = 1
        }

        measurer.a(widget, args)
        widget.z(args.e)
        widget.w(args.f)
        widget.w = args.h
        widget.P = args.g
        widget.w = widget.P > 0
        // Clearing j keeps this call's forceLargeDims out of the next call. Then i, which the
        // measurer may set, is returned.
        args.j = false
        return args.i
    }

    fun measureChildWithSize(widget: o.e_2, width: Int, height: Int) {
        // Q and R are zeroed while z and w apply the new size, then restored, with negative saved
        // values clamped to 0. For example, Q = -1 comes back as 0, and Q = 5 comes back as 5.
        val oldHorizontalDimension = widget.Q
        val oldVerticalDimension = widget.R
        widget.Q = 0
        widget.R = 0
        widget.z(width)
        widget.w(height)
        if (oldHorizontalDimension < 0) {
            widget.Q = 0
        } else {
            widget.Q = oldHorizontalDimension
        }
        if (oldVerticalDimension < 0) {
            widget.R = 0
        } else {
            widget.R = oldVerticalDimension
        }
        (extra as o.e_2).F()
    }

    /**
     * Returns null when the provider is disabled, has no last fix, or throws. Any exception, such
     * as a SecurityException without location permission, is only logged.
     */
    fun getLastKnownLocation2(provider: String): Location? {
        val manager = attributes as LocationManager
        var result: Location? = null
        try {
            if (manager.isProviderEnabled(provider)) {
                result = manager.getLastKnownLocation(provider)
            }
        } catch (e: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", e)
        }
        return result
    }
}
