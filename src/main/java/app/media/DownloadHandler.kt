/*
 * Handles download requests from the activity's WebView in two ways. A blob URL exists only inside
 * the page, so JavaScript is injected that fetches the blob, reads it as a data URL and passes it
 * with a timestamped name to the page's native saveBlob bridge. Any other URL is queued with the
 * system DownloadManager into the public Downloads folder with a completion notification. If
 * building or queuing that request throws, http(s) image URLs fall back to the activity's
 * saveImageFromUrl and all other URLs get a failure toast.
 */
package app.media

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.jalvatro.app.MainActivity
import com.jalvatro.app.R

class DownloadHandler(private val activity: MainActivity) : DownloadListener {
    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        if (url.startsWith("blob:")) {
            val m = mimetype ?: "image/png"
            // The png check comes first. For example, "image/jpeg" gives jpg, a null type becomes
            // image/png and so png, and an unmatched type such as image/gif also ends in png.
            val ext = when {
                m.contains("png") -> "png"
                m.contains("jpeg") || m.contains("jpg") -> "jpg"
                m.contains("webp") -> "webp"
                else -> "png"
            }
            // Escaped so the URL stays inside its JavaScript string literal
            val safeUrl = url.replace("\\", "\\\\").replace("'", "\\'")
            // The timestamp is taken while the Kotlin string is built, so the file name is fixed
            // before the page fetches the blob. Fetch and read errors reach only the page console.
            val js = """
                (function() {
                    var url = '$safeUrl';
                    fetch(url).then(function(r) { return r.blob(); }).then(function(blob) {
                        var reader = new FileReader();
                        reader.onload = function() {
                            JalvaTroNative.saveBlob(reader.result, 'jalvatro_${System.currentTimeMillis()}.$ext');
                        };
                        reader.readAsDataURL(blob);
                    }).catch(function(e) {
                        console.log('Blob download failed: ' + e.message);
                    });
                })();
            """.trimIndent()
            activity.webView.evaluateJavascript(js, null)
        } else {
            val m = mimetype ?: ""
            try {
                // This uses the same png, jpg and webp checks, then MimeTypeMap. For example,
                // application/pdf gives pdf, while an empty or unknown type ends in png.
                val filename = when {
                    m.contains("png") -> "JalvaTro_${System.currentTimeMillis()}.png"
                    m.contains("jpeg") || m.contains("jpg") -> "JalvaTro_${System.currentTimeMillis()}.jpg"
                    m.contains("webp") -> "JalvaTro_${System.currentTimeMillis()}.webp"
                    else -> "JalvaTro_${System.currentTimeMillis()}.${MimeTypeMap.getSingleton().getExtensionFromMimeType(m) ?: "png"}"
                }
                val request = DownloadManager.Request(Uri.parse(url))
                request.setTitle(activity.getString(R.string.app_name))
                request.setDescription("正在下载...")
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                val manager = activity.getSystemService("download") as DownloadManager
                manager.enqueue(request)
                Toast.makeText(activity, "下载已开始", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                // DownloadManager failed, fall back to saving the image directly
                if (url.startsWith("http") && (m.contains("image") || m.isEmpty())) {
                    activity.saveImageFromUrl(url)
                } else {
                    Toast.makeText(activity, "下载失败: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
