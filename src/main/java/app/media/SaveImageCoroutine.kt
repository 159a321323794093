/*
 * Downloads an image and stores it in a subfolder of the shared Pictures directory. On API 29 and
 * later it writes through a new MediaStore row with a relative path. On earlier versions it writes
 * a plain file and then registers it with MediaStore.insertImage. Success and failure are both
 * reported on the main thread through MainActivity's helpers, and the stream and connection are
 * released in finally.
 */
package app.media

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.jalvatro.app.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

suspend fun saveImageCoroutine(url: String, activity: MainActivity, context: MainActivity) {
    var conn: HttpURLConnection? = null
    var input: InputStream? = null
    try {
        conn = MainActivity.openConnection(activity, URL(url))
        conn.connect()
        input = conn.inputStream

        // The name always ends in .jpg and the MIME type is always image/jpeg, whatever bytes the
        // server sends. The millisecond timestamp keeps the names of separate saves apart.
        val filename = "JalvaTro_${System.currentTimeMillis()}.jpg"
        val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val jalvatroDir = File(picturesDir, "JalvaTro")
        if (!jalvatroDir.exists()) {
            jalvatroDir.mkdirs()
        }
        val imageFile = File(jalvatroDir, filename)

        if (Build.VERSION.SDK_INT >= 29) {
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/JalvaTro")
            }
            // A null row or a null stream becomes an IOException, so it reaches the same failure
            // toast as network errors.
            val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: throw IOException("MediaStore insert failed")
            (activity.contentResolver.openOutputStream(uri) ?: throw IOException("No output stream for $uri")).use { output ->
                input.copyTo(output)
            }
        } else {
            FileOutputStream(imageFile).use { output ->
                input.copyTo(output)
            }
            MediaStore.Images.Media.insertImage(activity.contentResolver, imageFile.absolutePath, filename, "JalvaTro")
        }

        withContext(Dispatchers.Main) {
            MainActivity.saveImageContinuation(context, activity)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            MainActivity.saveFailedToast(context, activity, e)
        }
    } finally {
        // Both values are null-checked because the failure may come before either one is assigned.
        input?.close()
        conn?.disconnect()
    }
}
