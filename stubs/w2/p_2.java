package w2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Stand-in for a renamed drawable loader, handing on to appcompat. */
public final class p_2 {
	private p_2() {
	}

	public static Drawable d(Context context, int id) {
		return AppCompatResources.getDrawable(context, id);
	}
}
