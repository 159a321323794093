/*
 * Checks the state right after launch: the portal's index page is loading, the bottom navigation
 * holds its four tabs in order with their labels, the loading spinner is hidden, and mixed content
 * is refused.
 */
package com.jalvatro.app

import android.view.View
import android.webkit.WebSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launchLoadsThePortalUnderFourLabelledTabs() {
        val activity = launch()
        assertEquals("https://www.portal.example/index.php", activity.page.lastLoadedUrl)
        val menu = activity.bottomNav.menu
        assertEquals(listOf("首页", "任务", "积分", "我的"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // By the time launch has drained the looper, the spinner is hidden again.
        assertEquals(View.GONE, activity.loadingIndicator.visibility)
        // No plain-HTTP script on a secure page, so none injected on the way reaches the bridge
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.settings.mixedContentMode)
    }
}
