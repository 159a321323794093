package androidx.fragment.app;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import dialog.DialogParams;

/** Stand-in for a renamed alert dialog builder: {@code b} holds the parameters, {@code a} builds an appcompat AlertDialog. */
public final class k_2 {
	public final DialogParams b = new DialogParams();
	private final Context context;

	public k_2(Context context) {
		this.context = context;
	}

	public AlertDialog a() {
		return new AlertDialog.Builder(context)
				.setTitle(b.title)
				.setMessage(b.message)
				.setPositiveButton(b.positiveText, b.positiveListener)
				.setCancelable(b.cancelable)
				.create();
	}
}
