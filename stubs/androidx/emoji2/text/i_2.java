/*
 * Builds its loader a from the given config.
 */
package androidx.emoji2.text;

/** Stand-in for a renamed EmojiCompat config: {@code a} is its font metadata loader. */
public final class i_2 {
	public final t_2 a;

	public i_2(FontRequestEmojiCompatConfig config) {
		a = new t_2(config);
	}
}
