/*
 * Covers saving and previewing images from the page: a long press on a page image, a confirm
 * dialog shown through the JavaScript bridge, a full-screen preview, and WebView downloads. Images
 * come from a 3 by 2 PNG built in memory and served either as a data URL or by a loopback HTTP
 * server. Saved bytes land in a stream registered for the MediaStore URI the save writes to, so
 * each test can compare them with the source. Server fetches finish on background threads, hence
 * waitFor before reading toasts, while data URLs finish on the main looper after idle.
 */
package com.jalvatro.app

import android.app.DownloadManager
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.media.JsBridge
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImagesTest {
    /**
     * A blank 3 by 2 ARGB image written as PNG; its odd size lets tests confirm a decoded bitmap
     * really came from it.
     */
    private val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", it) }.toByteArray()
    /**
     * NO_WRAP keeps the Base64 text free of line breaks inside the URL.
     */
    private val dataUrl = "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP)

    /** A loopback server of this test: /qr.png is the image, anything else answers 404. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val found = exchange.requestURI.path == "/qr.png"
            // A length of -1 tells HttpServer there is no body, which suits a 404; a found image
            // declares its exact size before the bytes are written.
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) png.size.toLong() else -1)
            if (found) exchange.responseBody.write(png)
            // Closing the exchange completes the response even when no body was written.
            exchange.close()
        }
        start()
    }
    /**
     * Read back from the bound server because port 0 asked the system for any free port.
     */
    private val base = "http://127.0.0.1:${server.address.port}"
    private val activity = launch()
    /**
     * The same object the page reaches under its JavaScript name; tests call it as page script
     * would.
     */
    private val bridge = activity.page.getJavascriptInterface("JalvaTroNative") as JsBridge
    private val written = ByteArrayOutputStream()

    init {
        // Robolectric's resolver hands out this stream for the first external-images URI, so
        // whatever the save writes can be read back.
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), written)
    }

    @After
    fun stopServer() = server.stop(0)

    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun latestAlertMessage() = latestAlert().findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * The preview dialog's content holds a layout whose first child is the ImageView; this lookup
     * depends on that nesting.
     */
    private fun previewImage(): ImageView =
        (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ImageView

    @Test
    fun longPressOnPageImageSavesItFromTheServer() {
        // Makes the WebView report that the press landed on an image at the server's URL.
        activity.page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "$base/qr.png"))
        assertTrue(activity.page.onLongClickListener.onLongClick(activity.webView))
        assertEquals(activity.getString(R.string.save_image_message), latestAlertMessage())
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Saving fetches over the network in the background, so the toast is polled for.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast())
        // The MediaStore row is typed image/jpeg while the written bytes are the fetched PNG
        // unchanged.
        assertEquals("image/jpeg", shadowOf(activity.contentResolver).insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertArrayEquals(png, written.toByteArray())
    }

    @Test
    fun failedFetchOrBadDataToastsTheError() {
        // The server answers 404 for this path, and the failure toast ends with the URL.
        activity.saveImageFromUrl("$base/gone.png")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.image_save_failed) + ": $base/gone.png", ShadowToast.getTextOfLatestToast())

        // A single Base64 character can't decode; this failure completes on the main looper, so
        // idle is enough before checking the toast.
        activity.saveImageFromUrl("data:image/png;base64,A")
        idle()
        assertEquals(activity.getString(R.string.save_failed) + ": bad base-64", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dataUrlIsDecodedAndSaved() {
        // Goes straight to the confirm dialog, without the long press.
        bridge.showSaveConfirm(dataUrl)
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertArrayEquals(png, written.toByteArray())
        assertEquals(activity.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun previewShowsDecodedDataUrlAndLongPressAsksToSave() {
        bridge.previewImage(dataUrl)
        // A data URL is decoded without waiting, and the 3 by 2 size shows the bitmap came from
        // the PNG.
        val bitmap = (previewImage().drawable as BitmapDrawable).bitmap
        assertEquals(3, bitmap.width)
        assertEquals(2, bitmap.height)
        val preview = ShadowDialog.getLatestDialog()
        // A long press closes the preview and opens the save confirmation in its place.
        previewImage().performLongClick()
        assertFalse(preview.isShowing)
        assertEquals(activity.getString(R.string.save_image_message), latestAlertMessage())
    }

    @Test
    fun previewLoadsFromTheServerAndTapClosesIt() {
        bridge.previewImage("$base/qr.png")
        val image = previewImage()
        // A server URL loads in the background, so the drawable appears only later.
        waitFor { image.drawable != null }
        assertEquals(3, (image.drawable as BitmapDrawable).bitmap.width)
        val preview = ShadowDialog.getLatestDialog()
        image.performClick()
        assertFalse(preview.isShowing)
    }

    @Test
    fun blobPreviewShowsNothing() {
        // A blob URL opens no dialog at all.
        bridge.previewImage("blob:https://www.portal.example/1")
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun downloadIsQueuedOrReadFromTheBlob() {
        // An http URL becomes one DownloadManager request plus a toast.
        activity.page.downloadListener.onDownloadStart("$base/report.pdf", "", "", "application/pdf", 10)
        val manager = shadowOf(activity.getSystemService(DownloadManager::class.java))
        assertEquals(1, manager.requestCount)
        assertEquals("下载已开始", ShadowToast.getTextOfLatestToast())

        // A blob URL instead injects a script that reads the blob inside the page and passes it
        // back through saveBlob, under a generated name whose extension follows the MIME type.
        activity.page.downloadListener.onDownloadStart("blob:https://www.portal.example/9", "", "", "image/webp", 10)
        val script = activity.page.lastEvaluatedJavascript
        assertTrue(script.contains("var url = 'blob:https://www.portal.example/9'"))
        assertTrue(script.contains("JalvaTroNative.saveBlob(reader.result, 'jalvatro_"))
        assertTrue(script.contains(".webp'"))
    }
}
