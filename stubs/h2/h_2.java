package h2;

import java.util.List;

/** Stand-in for the renamed Kotlin toList, handing on to kotlin-stdlib. */
public final class h_2 {
	private h_2() {
	}

	public static <T> List<T> r1(Iterable<? extends T> iterable) {
		return kotlin.collections.CollectionsKt.toList(iterable);
	}
}
