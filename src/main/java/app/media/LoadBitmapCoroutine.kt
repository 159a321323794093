package app.media

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.jalvatro.app.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

suspend fun loadBitmapCoroutine(url: String, activity: MainActivity, view: ImageView) {
    try {
        val conn = MainActivity.openTrustingConnection(activity, URL(url))
        conn.connect()
        val input = conn.inputStream
        val bmp = BitmapFactory.decodeStream(input)
        conn.disconnect()

        withContext(Dispatchers.Main) {
            MainActivity.imageBitmapSetter(view, bmp)
        }
    } catch (e: Exception) {
        // Load failures are ignored
    }
}
