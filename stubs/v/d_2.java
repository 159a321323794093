package v;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

/** Stand-in for a renamed colour list loader, handing on to appcompat. */
public final class d_2 {
	private d_2() {
	}

	public static ColorStateList a(Context context, int id) {
		return AppCompatResources.getColorStateList(context, id);
	}
}
