package support;

import android.content.Context;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;

/**
 * Stand-in for renamed runtime helpers, handing on to androidx.emoji2. An instance adapts
 * EmojiCompat's metadata loader callback.
 */
public final class RuntimeSupport {
	private final EmojiCompat.MetadataRepoLoaderCallback callback;

	public RuntimeSupport(EmojiCompat.MetadataRepoLoaderCallback callback) {
		this.callback = callback;
	}

	public void onLoaded(MetadataRepo repo) {
		callback.onLoaded(repo);
	}

	public void onLoadFailed(Throwable error) {
		callback.onFailed(error);
	}

	/** EmojiCompat's default config, or null when the device has no emoji font provider. */
	public static androidx.emoji2.text.i_2 createEmojiConfig(Context context) {
		FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(context);
		return config == null ? null : new androidx.emoji2.text.i_2(config);
	}
}
