package dialog;

import android.content.DialogInterface;

/** Stand-in for the renamed parameters of an alert dialog builder. */
public final class DialogParams {
	public CharSequence title;
	public CharSequence message;
	public CharSequence positiveText;
	public DialogInterface.OnClickListener positiveListener;
	public boolean cancelable;
}
