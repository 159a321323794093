/*
 * Holds one stateless instance of each of three standard Android easing curves, so code that
 * compares interpolators by identity finds the same object every time.
 */
package app.motion;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Shared interpolator instances that MotionSpec puts in place of the animators' own.
 */
public final class Interpolators {
	public static final AccelerateInterpolator accelerate = new AccelerateInterpolator();
	public static final DecelerateInterpolator decelerate = new DecelerateInterpolator();
	public static final AccelerateDecelerateInterpolator accelerateDecelerate = new AccelerateDecelerateInterpolator();

	/**
	 * Private so the class is never instantiated; it only carries its static instances.
	 */
	private Interpolators() {
	}
}
