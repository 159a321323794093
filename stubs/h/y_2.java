package h;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;

import java.lang.reflect.Method;

/**
 * Stand-in for a renamed AppCompatDrawableManager: {@code a()} is the shared instance and its
 * {@code a} the resource manager of appcompat, whose drawable load with failIfNotKnown (package
 * private there) is reached by reflection.
 */
public final class y_2 {
	/**
	 * Unlike AppCompatDrawableManager.get(), this instance installs no tint hooks on
	 * ResourceManagerInternal; appcompat's own calls do that.
	 */
	private static final y_2 INSTANCE = new y_2();
	public final Manager a = new Manager();

	public static y_2 a() {
		return INSTANCE;
	}

	public static final class Manager {
		/** The drawable, or null when failIfNotKnown is set and appcompat does not know how to tint it. */
		public Drawable f(Context context, int id, boolean failIfNotKnown) {
			try {
				Method load = ResourceManagerInternal.class.getDeclaredMethod("getDrawable", Context.class, int.class, boolean.class);
				load.setAccessible(true);
				return (Drawable) load.invoke(ResourceManagerInternal.get(), context, id, failIfNotKnown);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
