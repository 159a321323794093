/*
 * Shuts the executor down after passing on either result, even if the callback throws.
 */
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Stand-in for a renamed EmojiCompat loader callback: passes the loaded metadata or the failure
 * on to the callback, then shuts the loading executor down.
 */
public final class n_2 extends EmojiCompat.MetadataRepoLoaderCallback {
	private final EmojiCompat.MetadataRepoLoaderCallback callback;
	private final ThreadPoolExecutor executor;

	public n_2(EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
		this.callback = callback;
		this.executor = executor;
	}

	@Override
	public void onLoaded(MetadataRepo repo) {
		try {
			callback.onLoaded(repo);
		} finally {
			executor.shutdown();
		}
	}

	@Override
	public void onFailed(Throwable error) {
		try {
			callback.onFailed(error);
		} finally {
			executor.shutdown();
		}
	}
}
