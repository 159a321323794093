package v2;

import kotlin.text.StringsKt;

/** Stand-in for renamed Kotlin string helpers, handing on to kotlin-stdlib. */
public final class f_2 {
	private f_2() {
	}

	/** substringBefore: the whole string when the delimiter is absent. */
	public static String A1(String s, String delimiter) {
		return StringsKt.substringBefore(s, delimiter, s);
	}

	/** removePrefix. */
	public static String y1(String s, String prefix) {
		return StringsKt.removePrefix(s, prefix);
	}

	/** contains. */
	public static boolean q1(String s, String other) {
		return StringsKt.contains(s, other, false);
	}
}
