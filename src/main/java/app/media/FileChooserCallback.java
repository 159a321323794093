/*
 * Carries four kinds of event from MainActivity's widgets into the activity's state. A file
 * chooser result becomes a Uri array handed to the WebView's pending file callback. A bottom tab
 * either loads its page or first runs the page's login check. Swipe to refresh reloads the
 * WebView, and the gesture is refused while the page is scrolled down. filePathCallback is shared
 * with the activity and cleared after each result, so each file request is answered once.
 */
package app.media;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationBarView;

import com.jalvatro.app.MainActivity;

import java.util.ArrayList;

/**
 * 文件选择器结果回调适配；也处理底部导航点击与下拉刷新
 */
public final class FileChooserCallback implements ActivityResultCallback<ActivityResult>,
		NavigationBarView.OnItemSelectedListener, SwipeRefreshLayout.OnRefreshListener,
		SwipeRefreshLayout.OnChildScrollUpCallback {
	public final MainActivity activity;
	
	public FileChooserCallback(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onActivityResult(ActivityResult result) {
        // With no pending file request there is nothing to answer, so the result is dropped.
        if (activity.filePathCallback == null) return;
        
        // uris stays null on cancel or when no data came back; handing null to the WebView's file
        // callback reports the pick as cancelled.
        Uri[] uris = null;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // A single pick arrives through getData and is checked first; several picks arrive
                // as ClipData instead.
                Uri single = data.getData();
                if (single != null) {
                    uris = new Uri[]{single};
                } else {
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        ArrayList list = new ArrayList();
                        int i = 0;
                        for (int len = clip.getItemCount(); i < len; i++) {
                            list.add(clip.getItemAt(i).getUri());
                        }
                        // E.g. a clip with 3 items gives a 3-element array in pick order.
                        uris = (Uri[]) list.toArray(new Uri[0]);
                    }
                }
            }
        }
        
        ValueCallback callback = activity.filePathCallback;
        if (callback != null) {
            callback.onReceiveValue(uris);
        }
        // Clearing the field makes any later result with no new request fall into the early return
        // above.
        activity.filePathCallback = null;
    }

	/**
	 * A tab opens its page when logged in; otherwise the page's login check decides, through
	 * LoginCheckCallback. A tab that navRoutes lacks is not handled.
	 */
	@Override
	public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
		String path = MainActivity.navRoutes.get(item.getItemId());
		// A false result tells the navigation bar not to show the item as selected.
		if (path == null) return false;
		// pageLoaded is set by JsResultCallback or LoginCheckCallback when a script returns true;
		// after that, tabs load directly and skip the script.
		if (activity.pageLoaded) {
			activity.loadUrl("https://www.app-service.example" + path);
		} else {
			activity.webView.evaluateJavascript(PageWebViewClient.LOGIN_CHECK_JS, new LoginCheckCallback(activity, path));
		}
		return true;
	}

	@Override
	public final void onRefresh() {
		activity.webView.reload();
	}

	/** Pull to refresh only starts when the page is at its top. */
	@Override
	public final boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, View child) {
		// Any scroll offset above 0 reports that the page can still scroll up, so the pull scrolls
		// the page rather than starting a refresh.
		return activity.webView.getScrollY() > 0;
	}
}
