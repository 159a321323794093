/*
 * Runs one of two UI actions for the activity, picked by mode. Mode 0 shows the image-saved toast,
 * and any other value prints the activity's WebView through the system print service.
 */
package app.media

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.widget.Toast
import com.jalvatro.app.MainActivity
import com.jalvatro.app.R

class ActionRunnable(private val activity: MainActivity, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0) {
            Toast.makeText(activity, activity.getString(R.string.image_saved), Toast.LENGTH_SHORT).show()
        } else {
            val manager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
            // The one job name, the app name followed by " Document", labels both the print
            // adapter and the print job.
            val jobName = "${activity.getString(R.string.app_name)} Document"
            val printAdapter: PrintDocumentAdapter =
                activity.webView.createPrintDocumentAdapter(jobName)
            val attributes = PrintAttributes.Builder().build()
            manager.print(jobName, printAdapter, attributes)
        }
    }
}
