/*
 * Exposes methods that page scripts can call. Calls to @JavascriptInterface methods arrive on a
 * WebView background thread, so each method here only wraps its arguments in a Runnable and posts
 * it with runOnUiThread.
 */
package app.media;

import android.webkit.JavascriptInterface;

import com.jalvatro.app.MainActivity;

/**
 * JavaScript接口类，暴露给Web页面调用
 */
public final class JsBridge {
	public final MainActivity activity;
	
	public JsBridge(MainActivity activity){
		this.activity = activity;
	}
	
	@JavascriptInterface
	public final void showSaveConfirm(String imageDataUrl){
		// Kind 0 of ImagePreviewRunnable skips the preview and goes straight to the save
		// confirmation.
		activity.runOnUiThread(new ImagePreviewRunnable(activity, imageDataUrl, 0));
	}
	
	@JavascriptInterface
	public final void setGenerating(boolean generating){
		activity.runOnUiThread(new tasks.SetGeneratingRunnable(activity, generating, 1));
	}
	
	@JavascriptInterface
	public final void share(String title, String url){
		activity.runOnUiThread(new ActionRunnable2(activity, title, url, 0));
	}
	
	@JavascriptInterface
	public final void saveBlob(String base64Data, String fileName){
		activity.runOnUiThread(new ActionRunnable2(activity, base64Data, fileName, 1));
	}
	
	@JavascriptInterface
	public final void print(){
		activity.runOnUiThread(new ActionRunnable(activity, 1));
	}
	
	@JavascriptInterface
	public final void previewImage(String imageUrl){
		activity.runOnUiThread(new ImagePreviewRunnable(activity, imageUrl, 1));
	}
}
