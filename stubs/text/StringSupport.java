package text;

/** Stand-in for the renamed Kotlin substringAfter, handing on to kotlin-stdlib. */
public final class StringSupport {
	private StringSupport() {
	}

	/** The text after the first delimiter; the whole string when the delimiter is absent. */
	public static String substringAfter(String s, String delimiter) {
		return kotlin.text.StringsKt.substringAfter(s, delimiter, s);
	}
}
