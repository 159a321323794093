/*
 * A Runnable carrying one generating flag that, when run, applies it to every bottom-navigation
 * item and to the window's keep-screen-on flag; since it touches views, it runs on the UI thread.
 */
package tasks;

import android.view.Menu;
import android.view.WindowManager;

import com.jalvatro.app.MainActivity;

/**
 * While the page is generating, the bottom tabs are disabled and the screen is kept on; when it
 * ends, both are undone.
 */
public final class SetGeneratingRunnable implements Runnable {
	public final int kind;
	public final MainActivity activity;
	public final boolean generating;

	public SetGeneratingRunnable(MainActivity activity, boolean generating, int kind){
		this.kind = kind;
		this.activity = activity;
		this.generating = generating;
	}

	@Override
	public final void run() {
		Menu menu = activity.bottomNav.getMenu();
		// Every item follows the flag, so a run with false enables all tabs, including any that
		// were disabled for another reason.
		for (int i = 0; i < menu.size(); i++) {
			menu.getItem(i).setEnabled(!generating);
		}
		// Adding and clearing the same window flag makes repeated calls with the same value
		// harmless.
		if (generating) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
