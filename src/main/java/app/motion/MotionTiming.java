/*
 * A mutable holder for one property's timing, compared and hashed on its numbers plus the
 * interpolator's class rather than its instance, so two specs built from one resource compare
 * equal.
 */
package app.motion;

import android.animation.TimeInterpolator;

/**
 * The timing of one animated property: start delay, duration, interpolator and repetition.
 */
public final class MotionTiming {
	public long delay;
	public long duration;
	public TimeInterpolator interpolator;
	public int repeatCount;
	public int repeatMode;

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof MotionTiming)) {
			return false;
		} else {
			MotionTiming that = (MotionTiming)o;
			// Interpolators match by class alone, so two of the same class with different settings
			// count as equal; a null interpolator on either side throws NullPointerException.
			return delay == that.delay && duration == that.duration && repeatCount == that.repeatCount
					&& repeatMode == that.repeatMode && interpolator.getClass() == that.interpolator.getClass();
		}
	}

	@Override
	public final int hashCode() {
		// Folds the 64-bit delay into 32 bits as Long.hashCode does, so a delay of 300 contributes
		// 300; equals and hashCode read the same fields, so equal timings hash alike.
		int result = (int)(delay ^ (delay >>> 32));
		result = 31 * result + (int)(duration ^ (duration >>> 32));
		result = 31 * result + interpolator.getClass().hashCode();
		result = 31 * result + repeatCount;
		return 31 * result + repeatMode;
	}

	@Override
	public final String toString() {
		// Leading and trailing newlines keep each timing on its own line when a collection of them
		// is printed.
		return "\n" + getClass().getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " delay: " + delay
				+ " duration: " + duration + " interpolator: " + interpolator.getClass() + " repeatCount: " + repeatCount
				+ " repeatMode: " + repeatMode + "}\n";
	}
}
