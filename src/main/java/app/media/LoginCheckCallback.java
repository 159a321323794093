/*
 * Handles the result of the login check that FileChooserCallback runs before opening a tab's page.
 * A true result marks the activity and loads the page on the site. Anything else shows a
 * cancelable dialog whose confirm button, through ConfirmClickListener kind 1, records the page
 * path and opens the login page.
 */
package app.media;

import android.webkit.ValueCallback;

import androidx.appcompat.app.AlertDialog;

import com.jalvatro.app.MainActivity;
import com.jalvatro.app.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback<String> style adapter for authentication check
 */
public final class LoginCheckCallback implements ValueCallback<String> {
	public final MainActivity activity;
	public final String targetPage;
	
	public LoginCheckCallback(MainActivity activity, String targetPage){
		this.activity = activity;
		this.targetPage = targetPage;
	}
	
	@Override
	public final void onReceiveValue(String value) {
        // Because results are JSON text, a script returning the string "true" would arrive as
        // "\"true\"" and fail this test; only a boolean true passes.
        if (Intrinsics.areEqual(value, "true")) {
            // 已登录，直接加载页面
            String url = "https://www.app-service.example" + targetPage;
            // The flag is set first so that later tab picks load directly and skip this check.
            activity.pageLoaded = true;
            activity.loadUrl(url);
        } else {
            // 未登录，提示登录
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.login_required_title));
            builder.setMessage(activity.getString(R.string.login_required_message));
            // There is no negative button; backing out or cancelling leaves the user on the
            // current page with nothing recorded.
            builder.setPositiveButton(activity.getString(R.string.login_confirm),
                    new ConfirmClickListener(activity, targetPage, 1));
            builder.setCancelable(true);
            builder.create().show();
        }
    }
}
