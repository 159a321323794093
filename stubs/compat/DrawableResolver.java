package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Stand-in for a renamed ContextCompat.getDrawable, handing on to androidx.core. */
public final class DrawableResolver {
	private DrawableResolver() {
	}

	public static Drawable getDrawable(Context context, int id) {
		return ContextCompat.getDrawable(context, id);
	}
}
