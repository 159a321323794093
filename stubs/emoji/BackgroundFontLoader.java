package emoji;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.media.ActionRunnable2;

/**
 * Stand-in for the renamed EmojiCompat metadata loader of androidx.emoji2's default config: each
 * load runs on a new background executor, through the app's ActionRunnable2 of the loading kind.
 */
public final class BackgroundFontLoader implements EmojiCompat.MetadataRepoLoader {
	public final Context context;

	public BackgroundFontLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
		// androidx.emoji2 builds this executor with a background-priority thread factory. Here the
		// threads come from the default factory.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
		executor.execute(new ActionRunnable2(this, callback, executor, 2));
	}
}
