/*
 * Drives the page's file input end to end. onShowFileChooser is called on the WebView's chrome
 * client with fixed parameters, and the test checks that exactly the parameters' intent was
 * launched for a result. A result is then fed back through the shadow activity, and the test
 * checks what reached the page's callback. Every round must leave the activity's pending callback
 * cleared, so that a later chooser starts fresh.
 */
package com.jalvatro.app

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FileChooserTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a newly launched activity.
     */
    private val activity = launch()
    /**
     * Collects every answer the page callback receives; a null entry stands for a cancelled pick.
     */
    private val picked = mutableListOf<Array<Uri>?>()
    private val pickerIntent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")

    /** The page's file input asks for files; the picker answers with [result]. */
    private fun choose(resultCode: Int, result: Intent?) {
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN_MULTIPLE
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            // A fixed intent lets the launched one be checked against it.
            override fun createIntent() = pickerIntent
        }
        val shown = activity.page.webChromeClient.onShowFileChooser(activity.webView, ValueCallback { picked += it }, params)
        assertTrue(shown)
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(pickerIntent, started)
        // Delivers the picker's answer as the result of the launch registered for it.
        shadowOf(activity).receiveResult(started, resultCode, result)
        assertNull(activity.filePathCallback)
    }

    @Test
    fun chosenFileGoesBackToThePage() {
        val uri = Uri.parse("content://media/external/images/media/7")
        choose(Activity.RESULT_OK, Intent().setData(uri))
        assertArrayEquals(arrayOf(uri), picked.single())
    }

    @Test
    fun severalFilesOrNoneGoBackToThePage() {
        val first = Uri.parse("content://media/1")
        val second = Uri.parse("content://media/2")
        // Two ClipData items stand for a multi-select pick; both URIs must reach the page, in
        // order.
        val clip = ClipData.newRawUri("", first).apply { addItem(ClipData.Item(second)) }
        choose(Activity.RESULT_OK, Intent().apply { clipData = clip })
        assertArrayEquals(arrayOf(first, second), picked.single())

        // A cancelled pick with no data must still answer the page, with null, so its input isn't
        // left waiting.
        choose(Activity.RESULT_CANCELED, null)
        assertNull(picked.last())
    }
}
