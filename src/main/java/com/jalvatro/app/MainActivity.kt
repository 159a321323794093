/*
 * Hosts a web portal inside a full-screen WebView, with a bottom navigation bar, pull-to-refresh
 * and a centred loading spinner, all built in code rather than from a layout file. onCreate builds
 * the view tree, configures the WebView and hands events to helper classes: JsBridge,
 * PageWebViewClient, ChromeClient, DownloadHandler and FileChooserCallback. Those helpers call
 * back into the public fields and methods here. Images are saved to the shared Pictures/JalvaTro
 * folder, either decoded from a data URI or fetched on the IO dispatcher, and each save reports
 * its result on the UI thread.
 */
package com.jalvatro.app

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.emoji2.text.EmojiCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.media.ActionRunnable
import app.media.ChromeClient
import app.media.ConfirmClickListener
import app.media.DownloadHandler
import app.media.FileChooserCallback
import app.media.ImageBitmapSetter
import app.media.JsBridge
import app.media.PageWebViewClient
import app.media.SaveFailedToast
import app.media.SaveImageContinuation
import app.media.saveImageCoroutine
import app.media.SystemHostnameVerifier
import app.media.SystemTrustManager
import app.media.WebViewLongClickListener

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.progressindicator.CircularProgressIndicator

import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    lateinit var rootLayout: FrameLayout
    lateinit var webView: WebView
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var bottomNav: BottomNavigationView
    lateinit var loadingIndicator: CircularProgressIndicator
    @JvmField var pageLoaded = false
    @JvmField var hasError = false
    @JvmField var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * The bottom-nav item ids map to site paths in declaration order, so iteration follows the
     * menu order.
     */
    companion object {
        @JvmField
        val navRoutes = linkedMapOf(
            R.id.nav_home to "/workspace.php",
            R.id.nav_tasks to "/tasks.php",
            R.id.nav_points to "/points.php",
            R.id.nav_profile to "/profile.php"
        )

        @JvmField
        val allowedPaths = linkedSetOf("/workspace.php", "/tasks.php", "/profile.php")

        @JvmStatic
        fun openExternalUrl(ctx: MainActivity, url: String?): Boolean {
            if (url.isNullOrEmpty()) return false
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (url.startsWith("https://www.portal.example") || url.contains("portal.example")) return false
                ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
            if (url.startsWith("tel:")) {
                ctx.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                return true
            }
            if (url.startsWith("mailto:")) {
                ctx.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                return true
            }
            return false
        }

        @JvmStatic
        fun openConnection(ctx: MainActivity, url: URL): HttpURLConnection {
            val conn = url.openConnection() as HttpURLConnection
            if (conn is HttpsURLConnection) {
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, arrayOf(SystemTrustManager()), null)
                conn.sslSocketFactory = sslContext.socketFactory
                conn.hostnameVerifier = SystemHostnameVerifier()
            }
            conn.connectTimeout = 15000
            conn.readTimeout = 15000
            return conn
        }

        @JvmStatic
        fun imageBitmapSetter(view: ImageView, bmp: Bitmap?) {
            ImageBitmapSetter(view, bmp, null).invoke(null, null)
        }

        @JvmStatic
        fun saveImageContinuation(context: MainActivity, activity: MainActivity) {
            SaveImageContinuation(activity, context, null).invoke(null, null)
        }

        @JvmStatic
        fun saveFailedToast(context: MainActivity, activity: MainActivity, e: Exception) {
            SaveFailedToast(context, activity, e, null).invoke(null, null)
        }
    }

    @JvmField val pendingPaths = LinkedHashSet<String>()

    /**
     * Registered as a field initialiser because activity-result launchers must be registered
     * before the activity reaches STARTED; results go to FileChooserCallback.
     */
    val pickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FileChooserCallback(this)
    )

    /**
     * Back steps through the WebView's history first and leaves the activity only when there is
     * none.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EmojiCompat is set up before any view is built, with fonts loaded through
        // BackgroundFontLoader.
        EmojiCompat.init(object : EmojiCompat.Config(emoji.BackgroundFontLoader(this)) {})

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        rootLayout = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }

        val webContainer = FrameLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
        }

        swipeRefresh = SwipeRefreshLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            setColorSchemeColors(ContextCompat.getColor(this@MainActivity, R.color.accent))
            setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this@MainActivity, R.color.white))
        }

        webView = WebView(this).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            // Gives the WebView a unique id, which the framework uses to keep per-view state.
            id = View.generateViewId()
        }

        // The spinner starts hidden at 120 by 120 px, centred over the page, and other code
        // toggles its visibility.
        loadingIndicator = CircularProgressIndicator(this).apply {
            visibility = View.GONE
            val lp = FrameLayout.LayoutParams(120, 120)
            lp.gravity = android.view.Gravity.CENTER
            layoutParams = lp
            indicatorSize = 48
            setIndicatorColor(ContextCompat.getColor(this@MainActivity, R.color.accent))
            trackColor = ContextCompat.getColor(this@MainActivity, R.color.accent_light)
            trackThickness = 4
        }

        // The resulting tree is rootLayout, holding webContainer (which holds swipeRefresh
        // wrapping webView, plus the spinner) and the bottom-anchored bottomNav.
        swipeRefresh.addView(webView)
        webContainer.addView(swipeRefresh)
        webContainer.addView(loadingIndicator)

        bottomNav = BottomNavigationView(this).apply {
            val lp = FrameLayout.LayoutParams(-1, -2)
            lp.gravity = android.view.Gravity.BOTTOM
            layoutParams = lp
            inflateMenu(R.menu.bottom_nav_menu)
            labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
            itemIconTintList = ContextCompat.getColorStateList(this@MainActivity, R.color.nav_icon_selector)
            itemTextColor = ContextCompat.getColorStateList(this@MainActivity, R.color.nav_icon_selector)
            setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.nav_background))
            itemRippleColor = null
        }

        rootLayout.addView(webContainer)
        rootLayout.addView(bottomNav)
        setContentView(rootLayout)

        // Runs after the first layout pass, so bottomNav has a measured height. That height
        // becomes the container's bottom margin; a 168 px bar, for example, gives a 168 px margin,
        // so the page never sits under the bar.
        rootLayout.post {
            val h = bottomNav.measuredHeight
            (webContainer.layoutParams as FrameLayout.LayoutParams).bottomMargin = h
            webContainer.requestLayout()
        }

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
            // With mixed content never allowed, plain-http subresources are not loaded into https
            // pages.
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // The appended token lets the server tell app traffic from an ordinary browser.
            userAgentString = this.userAgentString + " JalvaTroApp/1.0"
            cacheMode = android.webkit.WebSettings.LOAD_DEFAULT
            setSupportMultipleWindows(false)
        }

        // Page scripts reach JsBridge through a global object named JalvaTroNative.
        webView.addJavascriptInterface(JsBridge(this), "JalvaTroNative")
        webView.webViewClient = PageWebViewClient(this)
        webView.webChromeClient = ChromeClient(this)
        webView.setDownloadListener(DownloadHandler(this))

        webView.setOnLongClickListener(WebViewLongClickListener(webView, this))

        // FileChooserCallback is built fresh for each listener role, each time with this activity.
        bottomNav.setOnItemSelectedListener(FileChooserCallback(this))
        // Making group 0 non-checkable and selecting id -1, which matches no item, leaves no tab
        // highlighted.
        bottomNav.menu.setGroupCheckable(0, false, true)
        bottomNav.selectedItemId = -1

        swipeRefresh.setOnRefreshListener(FileChooserCallback(this))
        swipeRefresh.setOnChildScrollUpCallback(FileChooserCallback(this))

        // Only a fresh start loads the entry page; after recreation, onRestoreInstanceState
        // restores the WebView's saved history instead.
        if (savedInstanceState == null) {
            loadUrl("https://www.portal.example/index.php")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        webView.restoreState(savedInstanceState)
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * Decodes a base64 data URI and writes the bytes to Pictures/JalvaTro. Any exception,
     * including bad base64 or a failed insert, becomes a short toast with the message.
     */
    fun saveBase64Image(dataUri: String, filename: String) {
        try {
            // If "base64," is missing, substringAfter returns the whole string, and decoding it
            // may then throw.
            val base64Data = dataUri.substringAfter("base64,")
            val bytes = android.util.Base64.decode(base64Data, android.util.Base64.DEFAULT)
            // A name without a dot gets ".png", so "photo" becomes "photo.png", while "a.jpg" is
            // kept; the MIME type below is image/png in both cases.
            val safeName = if (filename.contains(".")) filename else "$filename.png"

            // From Android Q on, the file goes through MediaStore with a relative path; older
            // versions write directly to the public Pictures directory.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                val values = android.content.ContentValues().apply {
                    put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, safeName)
                    put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(android.provider.MediaStore.Images.Media.RELATIVE_PATH, android.os.Environment.DIRECTORY_PICTURES + "/JalvaTro")
                }
                val uri = contentResolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: throw java.io.IOException("MediaStore insert failed")
                (contentResolver.openOutputStream(uri) ?: throw java.io.IOException("No output stream for $uri")).use { os -> os.write(bytes) }
            } else {
                val dir = java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "JalvaTro")
                if (!dir.exists()) dir.mkdirs()
                val file = java.io.File(dir, safeName)
                // Compares canonical paths so a name such as "../x.png", which resolves outside
                // the JalvaTro folder, is rejected before anything is written.
                if (!file.canonicalPath.startsWith(dir.canonicalPath + java.io.File.separator)) {
                    throw java.io.IOException("Invalid file name")
                }
                java.io.FileOutputStream(file).use { it.write(bytes) }
                // Adds the written file to the media store so it appears in the gallery.
                android.provider.MediaStore.Images.Media.insertImage(contentResolver, file.absolutePath, safeName, "JalvaTro")
            }
            // Both outcomes are reported via runOnUiThread, so this works from whatever thread
            // called it.
            runOnUiThread(ActionRunnable(this, 0))
        } catch (e: Exception) {
            runOnUiThread {
                Toast.makeText(this, getString(R.string.save_failed) + ": " + e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Data URIs are decoded at once on the caller's thread, under a name built from the current
     * millisecond time. Other URLs are handed to saveImageCoroutine in a new scope on the IO
     * dispatcher for each call.
     */
    fun saveImageFromUrl(imageUrl: String) {
        if (imageUrl.startsWith("data:")) {
            saveBase64Image(imageUrl, "JalvaTro_${System.currentTimeMillis()}.png")
            return
        }
        CoroutineScope(Dispatchers.IO + SupervisorJob())
            .launch { saveImageCoroutine(imageUrl, this@MainActivity, this@MainActivity) }
    }

    /**
     * The positive button passes the URL to ConfirmClickListener, and a null listener on Cancel
     * simply dismisses the dialog.
     */
    fun confirmSaveImage(imageUrl: String) {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.save_image_title))
            .setMessage(getString(R.string.save_image_message))
            .setPositiveButton(getString(R.string.save), ConfirmClickListener(this, imageUrl, 0))
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }
}
