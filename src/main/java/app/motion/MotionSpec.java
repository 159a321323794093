/*
 * Builds a per-property table of motion timing and animated values from an animator resource or a
 * list of ObjectAnimators, keyed by property name. Timing holds the delay, duration, interpolator
 * and repeat settings. equals and hashCode use only the timings, so two specs with equal timings
 * but different values compare equal. createFromResource splits a set into its direct children or
 * wraps a lone animator, and it logs and returns null on any failure.
 */
package app.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public final class MotionSpec {
	/**
	 * SimpleArrayMap.put replaces an existing key, so when two animators target the same property
	 * the later one wins in both maps.
	 */
	public final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();
	public final SimpleArrayMap<String, PropertyValuesHolder[]> propertyValues = new SimpleArrayMap<>();


	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof MotionSpec)) {
			return false;
		} else {
			MotionSpec that = (MotionSpec)o;
			return this.timings.equals(that.timings);
		}
	}

	@Override
	public final int hashCode() {
		return this.timings.hashCode();
	}

	@Override
	public final String toString() {
		String className = MotionSpec.class.getName();
		// The output shows the identity hash in hex and the timings, but not propertyValues.
		return "\n" + className + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
	}

	public static MotionSpec createFromResource(Context context, int id) {
		try {
			Animator animator = AnimatorInflater.loadAnimator(context, id);
			if (animator instanceof AnimatorSet) {
				// Only direct children are taken; a nested set among them fails the ObjectAnimator
				// check below, and the catch turns that into null.
				return createFromAnimators(((AnimatorSet)animator).getChildAnimations());
			}
			if (animator != null) {
				ArrayList<Animator> animatorList = new ArrayList<>();
				animatorList.add(animator);
				return createFromAnimators(animatorList);
			}
			return null;
		} catch (Exception e) {
			// This catch also receives the IllegalArgumentException from createFromAnimators, so
			// resource callers get null rather than an exception.
			Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
			return null;
		}
	}

	public static MotionSpec createFromAnimators(ArrayList<Animator> animators) {
		MotionSpec spec = new MotionSpec();
		int i = 0;

		for(int animatorCount = animators.size(); i < animatorCount; ++i) {
			Animator animator = animators.get(i);
			if (!(animator instanceof ObjectAnimator)) {
				// Called directly, a non-ObjectAnimator entry aborts the whole build with this
				// exception.
				throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
			}

			ObjectAnimator objectAnimator = (ObjectAnimator)animator;
			String propertyName = objectAnimator.getPropertyName();
			PropertyValuesHolder[] values = objectAnimator.getValues();
			spec.propertyValues.put(propertyName, values);
			String name = objectAnimator.getPropertyName();
			long delay = objectAnimator.getStartDelay();
			long duration = objectAnimator.getDuration();
			TimeInterpolator interpolator = objectAnimator.getInterpolator();
			// Null or AccelerateDecelerate maps to the shared accelerateDecelerate instance, and
			// Accelerate or Decelerate maps to its shared counterpart, so the animator's own
			// instance and any factor it carried are dropped; any other interpolator is kept
			// unchanged.
			if (!(interpolator instanceof AccelerateDecelerateInterpolator) && interpolator != null) {
				if (interpolator instanceof AccelerateInterpolator) {
					interpolator = Interpolators.accelerate;
				} else if (interpolator instanceof DecelerateInterpolator) {
					interpolator = Interpolators.decelerate;
				}
			} else {
				interpolator = Interpolators.accelerateDecelerate;
			}

			MotionTiming timing = new MotionTiming();
			// These defaults (no repeat, mode 1, which is RESTART) are overwritten by the
			// animator's own values a few lines below.
			timing.repeatCount = 0;
			timing.repeatMode = 1;
			timing.delay = delay;
			timing.duration = duration;
			timing.interpolator = interpolator;
			timing.repeatCount = objectAnimator.getRepeatCount();
			timing.repeatMode = objectAnimator.getRepeatMode();
			spec.timings.put(name, timing);
		}

		return spec;
	}
}
