package support;

import android.content.Context;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

/**
 * Stand-in for a renamed runtime helper: EmojiCompat's default config from androidx.emoji2, in
 * the renamed config type whose metadata loader the app reaches.
 */
public final class RuntimeSupport {
	private RuntimeSupport() {
	}

	/** EmojiCompat's default config, or null when the device has no emoji font provider. */
	public static androidx.emoji2.text.i_2 createEmojiConfig(Context context) {
		FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(context);
		return config == null ? null : new androidx.emoji2.text.i_2(config);
	}
}
