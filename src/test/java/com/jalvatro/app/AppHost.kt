/*
 * Test helpers for the app's Robolectric tests. An activity is launched through its full lifecycle
 * and the main looper is drained, so everything its start posted has run. Waits on background work
 * go through a polling loop that keeps draining the looper. A WebView that records scripts stands
 * in for the real one when a test must answer a script's callback itself.
 */
package com.jalvatro.app

import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** Launches MainActivity as Android would, and runs what its start posted. */
fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

fun idle() = shadowOf(Looper.getMainLooper()).idle()

val MainActivity.page: ShadowWebView get() = shadowOf(webView)

/** Runs the main looper until the condition holds, while background work goes on. */
fun waitFor(condition: () -> Boolean) {
    // Ten-second ceiling; the final assert turns a timeout into a test failure instead of a hang.
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        // The sleep lets background threads progress; idle then runs whatever they posted to the
        // main looper.
        Thread.sleep(10)
        idle()
    }
    assertTrue("timed out", condition())
}

/** A WebView that keeps every script evaluated in it with its callback, as the page would receive them. */
class ScriptRecordingWebView(activity: MainActivity) : WebView(activity) {
    val scripts = mutableListOf<Pair<String, ValueCallback<String>?>>()

    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        // Records instead of running, so no callback fires until the test invokes it.
        scripts += script to resultCallback
    }
}
