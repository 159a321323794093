/*
 * Checks emoji metadata loading under Robolectric, where no font provider exists: the loader must
 * report the failure through its callback and shut down the executor it was given, and a launched
 * activity's EmojiCompat must end in the failed state.
 */
package com.jalvatro.app

import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import org.robolectric.RuntimeEnvironment
import app.media.ActionRunnable2
import emoji.BackgroundFontLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EmojiLoadingTest {
    @Test
    fun missingFontProviderIsReportedAndTheExecutorShutDown() {
        val failures = mutableListOf<Throwable>()
        val callback = object : EmojiCompat.MetadataRepoLoaderCallback() {
            // Throwing here makes any successful load fail the test.
            override fun onLoaded(metadataRepo: MetadataRepo) = throw AssertionError("loaded")
            override fun onFailed(throwable: Throwable?) { failures += throwable!! }
        }
        // Core size zero with a one-second keep-alive; the test only checks that the runnable
        // shuts it down itself.
        val executor = ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
        // Run directly on the test thread, and the assertions follow at once, so the failure must
        // be reported before run returns.
        ActionRunnable2(BackgroundFontLoader(RuntimeEnvironment.getApplication()), callback, executor, 2).run()
        assertEquals("EmojiCompat font provider not available on this device.", failures.single().message)
        assertTrue(executor.isShutdown)
    }

    @Test
    fun launchLoadsEmojiMetadataInTheBackground() {
        launch()
        // Failure is the only end state possible without a font provider, so reaching it shows
        // loading ran to completion in the background.
        waitFor { EmojiCompat.get().loadState == EmojiCompat.LOAD_STATE_FAILED }
    }
}
