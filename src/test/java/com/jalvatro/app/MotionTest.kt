/*
 * Checks motion specs built from animator resources, the refusal of bad input, and the
 * gamma-correct color blend. A spec read twice from one resource must be equal with equal hashes,
 * which holds because timings compare interpolators by class and the spec swaps in the shared
 * instances.
 */
package com.jalvatro.app

import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import app.motion.GammaColorEvaluator
import app.motion.Interpolators
import app.motion.MotionSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MotionTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun specFromAnimatorResource() {
        val spec = MotionSpec.createFromResource(context, android.R.animator.fade_in)
        // fade_in animates alpha, so its timing is found under that property name.
        val timing = spec.timings.get("alpha")!!
        // The spec keeps the duration the inflated animator itself reports.
        assertEquals(AnimatorInflater.loadAnimator(context, android.R.animator.fade_in).duration, timing.duration)
        // The resource's own interpolator has been replaced by the shared instance, so identity
        // holds.
        assertSame(Interpolators.accelerate, timing.interpolator)
        val again = MotionSpec.createFromResource(context, android.R.animator.fade_in)
        assertEquals(spec, again)
        assertEquals(spec.hashCode(), again.hashCode())
    }

    @Test
    fun badResourceOrAnimatorIsRefused() {
        // A string resource is no animator, so creation answers null instead of throwing.
        assertNull(MotionSpec.createFromResource(context, R.string.app_name))
        // A plain ValueAnimator is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { MotionSpec.createFromAnimators(arrayListOf(ValueAnimator())) }
    }

    @Test
    fun gammaBlendIsInLinearLight() {
        assertEquals(0xFFBABABA.toInt(), GammaColorEvaluator.argbEvaluate(0.5f, Color.BLACK, Color.WHITE))
        // The endpoints must come back exactly, with no rounding drift at 0 or 1.
        assertEquals(Color.BLACK, GammaColorEvaluator.argbEvaluate(0f, Color.BLACK, Color.WHITE))
        assertEquals(Color.WHITE, GammaColorEvaluator.argbEvaluate(1f, Color.BLACK, Color.WHITE))
    }
}
