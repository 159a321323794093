/*
 * Turns a long press on the WebView into a save-image prompt when the hit test finds an image, an
 * image inside a link, or a link whose URL ends in a common image extension. In every other case
 * it returns false, so the WebView's default long-press handling still runs.
 */
package app.media;

import android.view.View;
import android.webkit.WebView;

import com.jalvatro.app.MainActivity;

/**
 * 处理WebView长按事件，显示图片保存选项
 */
public final class WebViewLongClickListener implements View.OnLongClickListener {
	public final WebView webView;
	public final MainActivity activity;
	
	public WebViewLongClickListener(WebView webView, MainActivity activity){
		this.webView = webView;
		this.activity = activity;
	}
	
	@Override
	public final boolean onLongClick(View view) {
        WebView.HitTestResult result = webView.getHitTestResult();
        
        // 检查是否是图片或图片链接
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || 
            result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // For both image hit types the extra is the image's source URL.
            String imageUrl = result.getExtra();
            if (imageUrl != null && !imageUrl.isEmpty()) {
                // 显示保存图片确认对话框
                activity.confirmSaveImage(imageUrl);
                return true;
            }
        }
        
        // 检查是否是指向图片文件的链接
        if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            String url = result.getExtra();
            // The match is case-sensitive and looks only at the end of the URL, so "a.png" passes
            // while "a.PNG" and "a.png?x=1" do not.
            if (url != null && !url.isEmpty() && 
                (url.endsWith(".jpg") || url.endsWith(".jpeg") || 
                 url.endsWith(".png") || url.endsWith(".webp"))) {
                activity.confirmSaveImage(url);
                return true;
            }
        }
        
        return false;
	}
}
