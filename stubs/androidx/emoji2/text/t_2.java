/*
 * With f null, loading keeps the config's own executor.
 */
package androidx.emoji2.text;

import java.util.concurrent.Executor;

/**
 * Stand-in for the renamed font metadata loader of an EmojiCompat config: {@code f}, set under
 * the lock {@code d}, becomes the config's loading executor, and {@code a} loads through the
 * config's real loader in androidx.emoji2.
 */
public final class t_2 {
	public final Object d = new Object();
	public Executor f;
	private final FontRequestEmojiCompatConfig config;

	t_2(FontRequestEmojiCompatConfig config) {
		this.config = config;
	}

	public void a(n_2 callback) {
		synchronized (d) {
			if (f != null) {
				config.setLoadingExecutor(f);
			}
		}
		config.mMetadataLoader.load(callback);
	}
}
