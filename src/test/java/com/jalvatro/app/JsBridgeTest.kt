/*
 * Calls the JavaScript bridge methods directly, as page scripts would, and checks their effects on
 * the activity: the share chooser and its send intent, the name of a print job, a Base64 image
 * saved to MediaStore under the given name, and the generating state of the tabs and the screen.
 */
package com.jalvatro.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.provider.MediaStore
import android.util.Base64
import android.view.WindowManager
import android.webkit.WebView
import app.media.JsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {
    private val activity = launch()
    /**
     * The same object registered on the WebView under the page's interface name.
     */
    private val bridge = activity.page.getJavascriptInterface("JalvaTroNative") as JsBridge

    @Test
    fun shareOpensAChooserWithTitleAndLink() {
        bridge.share("积分排行", "https://www.portal.example/points.php")
        // Sharing goes out as a chooser wrapping an ACTION_SEND, so the system shows an app
        // picker.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("分享", chooser.getStringExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("积分排行", send.getStringExtra(Intent.EXTRA_SUBJECT))
        // The shared text is title, blank line, link, blank line and a fixed closing note, in that
        // order.
        assertEquals("积分排行\n\nhttps://www.portal.example/points.php\n\n复制链接到浏览器打开", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * Robolectric can't run print: its WebView has no print adapter (this page hands one out and
     * keeps the job name), and its PrintManager has no print service, so print() answers null,
     * which the app's Kotlin refuses. The job is followed up to that call.
     */
    @Test
    fun printStartsAPrintJobOfThePage() {
        var jobName: String? = null
        // Replaced after launch, so print reads the activity's current WebView when called and
        // gets this adapter.
        activity.webView = object : WebView(activity) {
            override fun createPrintDocumentAdapter(documentName: String): PrintDocumentAdapter {
                jobName = documentName
                return object : PrintDocumentAdapter() {
                    /**
                     * Empty callbacks: only the adapter's existence and the name it was asked for
                     * matter here.
                     */
                    override fun onLayout(old: PrintAttributes?, new: PrintAttributes?, signal: CancellationSignal?, callback: LayoutResultCallback?, extras: Bundle?) = Unit
                    override fun onWrite(pages: Array<out PageRange>?, file: ParcelFileDescriptor?, signal: CancellationSignal?, callback: WriteResultCallback?) = Unit
                }
            }
        }
        assertTrue(runCatching { bridge.print() }.exceptionOrNull() is NullPointerException)
        // The name is captured before the failing call, so it can still be checked.
        assertEquals("JalvaTro Document", jobName)
    }

    @Test
    fun saveBlobSavesTheDecodedImageUnderItsName() {
        val written = ByteArrayOutputStream()
        // Registered for the first external-images URI so the save's output can be read back.
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), written)
        // Bytes 1, 2, 3 are no real image, so the check shows saveBlob stores the decoded bytes as
        // they are.
        bridge.saveBlob("data:image/png;base64," + Base64.encodeToString(byteArrayOf(1, 2, 3), Base64.NO_WRAP), "qr_1.png")
        // The display name is the second argument, unchanged.
        assertEquals("qr_1.png", shadowOf(activity.contentResolver).insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertEquals(listOf<Byte>(1, 2, 3), written.toByteArray().toList())
        assertEquals(activity.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun generatingDisablesTabsAndKeepsTheScreenOn() {
        val menu = activity.bottomNav.menu
        // Reads the window's current flags, so each call's effect shows at once.
        fun keptOn() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        // No idle is needed before checking, so the change has already been applied when the call
        // returns.
        bridge.setGenerating(true)
        assertTrue((0 until menu.size()).none { menu.getItem(it).isEnabled })
        assertTrue(keptOn())
        bridge.setGenerating(false)
        // Turning generating off re-enables every tab and drops the keep-screen-on flag.
        assertTrue((0 until menu.size()).all { menu.getItem(it).isEnabled })
        assertFalse(keptOn())
    }
}
