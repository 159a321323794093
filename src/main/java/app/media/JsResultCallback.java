/*
 * Sets the activity's pageLoaded flag from a script result and never clears it. After one "true",
 * FileChooserCallback loads tab pages without running the login check.
 */
package app.media;

import android.webkit.ValueCallback;

import com.jalvatro.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * JavaScript返回"true"时设置pageLoaded标志
 */
public final class JsResultCallback implements ValueCallback<String> {
	public final MainActivity activity;
	
	public JsResultCallback(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onReceiveValue(String value) {
        // evaluateJavascript results are JSON text, so only a script boolean true arrives as the
        // string "true"; null or anything else leaves the flag unchanged.
        if (Intrinsics.areEqual(value, "true")) {
            activity.pageLoaded = true;
        }
    }
}
