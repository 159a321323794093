/*
 * Reads the launched activity's page and bottom navigation, then draws its decor view into an
 * ARGB_8888 bitmap and compresses that to PNG. The native graphics mode set on the class is what
 * makes that drawing produce real pixels.
 */
package com.jalvatro.app

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric, its host (not part of the test run):
 * `mvn -B test -Dtest=Start` launches MainActivity, prints the URL that the WebView loaded and the
 * bottom tabs' titles, and writes a picture of the window to target/window.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val activity = launch()
        println("WebView loaded: " + activity.page.lastLoadedUrl)
        val menu = activity.bottomNav.menu
        println("Bottom tabs: " + (0 until menu.size()).joinToString(" | ") { menu.getItem(it).title.toString() })
        val root = activity.window.decorView
        // The size is the decor view's size once launch() has returned. A width or height of 0
        // would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream fails if the target
        // folder does not exist yet.
        val file = File("target/window.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window picture: " + file.absolutePath)
    }
}
