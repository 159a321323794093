/*
 * Drives MainActivity's bottom navigation under Robolectric and checks what its page object
 * recorded: the last URL loaded, the last JavaScript evaluated and that script's result callback.
 * Each test starts from a fresh launch(). The tests give the login check its answer themselves, by
 * calling the stored callback with the string result. A "true" answer is expected to open the
 * chosen tab. A "false" answer is expected to show a login dialog, whose confirm button remembers
 * the tab in pendingPaths until a later page finish opens it.
 */
package com.jalvatro.app

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TabsAndLoginTest {
    @Test
    fun tabWhileLoggedInLoadsItsPage() {
        val activity = launch()
        // With pageLoaded set first, selecting the tab is expected to load its page straight away,
        // with no login check in between.
        activity.pageLoaded = true
        activity.bottomNav.selectedItemId = R.id.nav_tasks
        assertEquals("https://www.app-service.example/tasks.php", activity.page.lastLoadedUrl)
    }

    @Test
    fun tabWhileLoggedOutRunsTheLoginCheck() {
        val activity = launch()
        activity.bottomNav.selectedItemId = R.id.nav_points
        // While logged out, the tab first loads the portal's index page, and the script evaluated
        // there looks for a .logout-btn element.
        assertEquals("https://www.portal.example/index.php", activity.page.lastLoadedUrl)
        assertTrue(activity.page.lastEvaluatedJavascript.contains(".logout-btn"))
        // evaluateJavascript hands a JavaScript true back as the string "true". That answer is
        // expected to load the tab's path on the service host and set pageLoaded.
        activity.page.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        assertEquals("https://www.app-service.example/points.php", activity.page.lastLoadedUrl)
        assertTrue(activity.pageLoaded)
    }

    @Test
    fun loginDialogRemembersTheTabUntilLoggedIn() {
        val activity = launch()
        activity.bottomNav.selectedItemId = R.id.nav_profile
        // A "false" answer is expected to raise the login dialog instead of loading the tab.
        activity.page.lastEvaluatedJavascriptCallback.onReceiveValue("false")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.login_required_message), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        val confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.login_confirm), confirm.text)
        confirm.performClick()
        idle()
        // The tab's path waits in pendingPaths, a set, so choosing the same tab twice keeps one
        // entry, and the login page loads in its place.
        assertEquals(setOf("/profile.php"), activity.pendingPaths)
        assertEquals("https://www.app-service.example/login.php", activity.page.lastLoadedUrl)

        // A finished load of workspace.php ends the wait. The pending path is then expected to
        // load on the photos host, not the service host, and the set to empty.
        activity.page.webViewClient.onPageFinished(activity.webView, "https://www.app-service.example/workspace.php")
        assertEquals("https://www.photos.example/profile.php", activity.page.lastLoadedUrl)
        assertTrue(activity.pendingPaths.isEmpty())
    }

    @Test
    fun pullReloadsOnlyFromThePageTop() {
        val activity = launch()
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection. If androidx renames that field, this line fails with NoSuchFieldException.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(activity.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(1, activity.page.reloadInvocations)
        // At scroll 0 the child cannot scroll up, so the pull may start a refresh. After scrolling
        // to y=40 this turns true, and the gesture goes to the page instead.
        assertFalse(activity.swipeRefresh.canChildScrollUp())
        activity.webView.scrollTo(0, 40)
        assertTrue(activity.swipeRefresh.canChildScrollUp())
    }
}
