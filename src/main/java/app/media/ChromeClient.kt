/*
 * Hands a page's file-input request to the activity: the page's callback is parked on
 * MainActivity, and the intent built from the page's chooser parameters is launched through the
 * activity's picker launcher, whose result later answers the page.
 */
package app.media

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.jalvatro.app.MainActivity

// 页面的文件输入框：保存回调并打开文件选择器，结果由 FileChooserCallback 交回页面
class ChromeClient(private val activity: MainActivity) : WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // Stored before launching because the result arrives only after this method returns; a
        // second request simply replaces a callback still pending.
        activity.filePathCallback = filePathCallback
        activity.pickerLauncher.launch(fileChooserParams.createIntent())
        // True tells WebView the app now owns the callback and will answer it.
        return true
    }
}
