/*
 * Drives the activity's WebViewClient by calling its callbacks directly and checks what the
 * activity shows and records. Covered are the spinner and pull-to-refresh on page start and
 * finish, and the login state and highlighted tab from the finished page. Also covered are load
 * and SSL errors, which URLs leave the app, back navigation, and restoring the page after
 * recreation. The client reads and writes the activity's hasError and pageLoaded, so tests set
 * those directly to reach each branch.
 */
package com.jalvatro.app

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageClientTest {
    private val activity = launch()
    private val client = activity.page.webViewClient

    @Test
    fun pageStartShowsTheSpinnerAndFinishHidesIt() {
        // A start with no error pending shows the spinner.
        client.onPageStarted(activity.webView, "https://www.portal.example/tasks.php", null)
        assertEquals(View.VISIBLE, activity.loadingIndicator.visibility)
        activity.swipeRefresh.isRefreshing = true
        // Finishing also ends a pull-to-refresh still in progress.
        client.onPageFinished(activity.webView, "")
        assertEquals(View.GONE, activity.loadingIndicator.visibility)
        assertFalse(activity.swipeRefresh.isRefreshing)

        activity.hasError = true
        // With an error flagged, a new start leaves the spinner hidden.
        client.onPageStarted(activity.webView, "https://www.portal.example/tasks.php", null)
        assertEquals(View.GONE, activity.loadingIndicator.visibility)
    }

    @Test
    fun finishedPagePathSetsLoginStateAndHighlightsItsTab() {
        // The URL carries a query and a fragment; the tab still follows its path.
        activity.loadUrl("https://www.portal.example/workspace.php?x=1#y")
        client.onPageFinished(activity.webView, "https://www.portal.example/workspace.php?x=1#y")
        assertTrue(activity.pageLoaded)
        assertEquals(R.id.nav_home, activity.bottomNav.selectedItemId)
        assertTrue(activity.bottomNav.menu.findItem(R.id.nav_home).isChecked)
        // The finished page also receives an injected script naming __jalvaTroClickBound.
        assertTrue(activity.page.lastEvaluatedJavascript.contains("__jalvaTroClickBound"))

        // Finishing on the login page marks the user as not logged in.
        client.onPageFinished(activity.webView, "https://www.portal.example/login.php")
        assertFalse(activity.pageLoaded)
    }

    @Test
    fun homePageRunsTheLoginCheck() {
        // The recording WebView holds back script callbacks, so the test answers them itself.
        val webView = ScriptRecordingWebView(activity)
        activity.webView = webView
        client.onPageFinished(webView, "https://www.portal.example/index.php")
        // The first script run on the home page is the login check, and its callback decides
        // pageLoaded.
        val (check, callback) = webView.scripts.first()
        assertTrue(check.contains(".user-info"))
        // JavaScript results arrive as JSON text, so the strings false and true drive the state
        // each way.
        callback!!.onReceiveValue("false")
        assertFalse(activity.pageLoaded)
        callback.onReceiveValue("true")
        assertTrue(activity.pageLoaded)
    }

    @Test
    fun pageErrorHidesTheSpinnerAndSslErrorCancels() {
        activity.loadingIndicator.visibility = View.VISIBLE
        // Even a failing subresource hides the spinner.
        client.onReceivedError(activity.webView, subresource, null)
        assertEquals(View.GONE, activity.loadingIndicator.visibility)

        var cancelled = false
        // The SSL error is cancelled; proceed throws, so taking it would fail the test.
        client.onReceivedSslError(activity.webView, object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
            override fun proceed() = throw AssertionError("proceeded")
        }, null as SslError?)
        assertTrue(cancelled)
    }

    @Test
    fun linksOutsideThePortalLeaveTheApp() {
        val started = shadowOf(activity)
        // True means the app handled the URL itself, here by starting a VIEW intent outside the
        // app.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://example.org/a"))
        assertEquals(Intent.ACTION_VIEW, started.nextStartedActivity.action)
        // Portal URLs stay in the WebView and start nothing.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://www.portal.example/tasks.php"))
        assertNull(started.nextStartedActivity)
        // tel and mailto links go to the dialer and mail intents.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:10086"))
        assertEquals(Intent.ACTION_DIAL, started.nextStartedActivity.action)
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:a@b.example"))
        assertEquals(Intent.ACTION_SENDTO, started.nextStartedActivity.action)
        // An empty URL is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, ""))
    }

    @Test
    fun backGoesBackInThePageHistoryElseLeaves() {
        activity.page.setCanGoBack(true)
        // With history available, back goes back once and the activity stays open.
        activity.onBackPressed()
        assertEquals(1, activity.page.goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.page.setCanGoBack(false)
        activity.onBackPressed()
        // With no history left, back finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pageStateIsSavedAndRestored() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Adds a history entry so the saved state holds a page other than the launch URL.
        shadowOf(controller.get().webView).pushEntryToHistory("https://www.portal.example/tasks.php")
        val saved = Bundle()
        controller.saveInstanceState(saved)
        // Restoring from the saved bundle brings back that page rather than the index.
        val restored = Robolectric.buildActivity(MainActivity::class.java).setup(saved).get()
        assertEquals("https://www.portal.example/tasks.php", restored.webView.url)
    }

    /**
     * A request that is not for the main frame, standing for a failed stylesheet in the error
     * callback.
     */
    private val subresource = object : WebResourceRequest {
        override fun getUrl() = Uri.parse("https://www.portal.example/x.css")
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
