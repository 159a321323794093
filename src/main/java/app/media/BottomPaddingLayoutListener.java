/*
 * Pads the bottom of a container by the bottom navigation view's height once that view has a real
 * size, then unregisters itself so the padding is applied a single time.
 */
package app.media;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jalvatro.app.MainActivity;

public final class BottomPaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final MainActivity activity;
	public final FrameLayout container;
	
	public BottomPaddingLayoutListener(MainActivity activity, FrameLayout container){
		this.activity = activity;
		this.container = container;
	}
	
	@Override
	public final void onGlobalLayout() {
		View bottomNav = activity.bottomNav;
        int navHeight = bottomNav.getHeight();
        // The height stays 0 until the navigation view is measured, so the listener stays
        // registered and tries again on the next layout pass.
        if (navHeight > 0 ) {
            container.setPadding(0, 0, 0, navHeight);
            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
