/*
 * Fetches an image through the activity's connection helper and decodes it on the calling
 * dispatcher, then hands the bitmap, possibly null, to the view on the main thread. Every failure
 * is dropped, and the connection is always disconnected.
 */
package app.media

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.jalvatro.app.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

suspend fun loadBitmapCoroutine(url: String, activity: MainActivity, view: ImageView) {
    var conn: HttpURLConnection? = null
    try {
        conn = MainActivity.openConnection(activity, URL(url))
        conn.connect()
        val bmp = conn.inputStream.use { input -> BitmapFactory.decodeStream(input) }

        withContext(Dispatchers.Main) {
            MainActivity.imageBitmapSetter(view, bmp)
        }
    } catch (e: Exception) {
        // Load failures are ignored
    } finally {
        conn?.disconnect()
    }
}
