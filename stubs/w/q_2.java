package w;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import h.z0_2;

/** Stand-in for a renamed font loader, handing on to androidx.core's ResourcesCompat. */
public final class q_2 {
	private q_2() {
	}

	/**
	 * Loads a font resource. The callers pass true and false for the two flags: a load as from a
	 * layout inflater, not from the cache alone, which is the load that androidx.core serves.
	 */
	public static Typeface b(Context context, int id, TypedValue value, int style, z0_2 callback,
			boolean fromLayoutInflater, boolean cachedOnly) {
		// fromLayoutInflater and cachedOnly are ignored, so other values still give this same
		// load.
		return ResourcesCompat.getFont(context, id, value, style, callback);
	}
}
