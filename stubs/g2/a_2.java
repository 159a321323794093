package g2;

/** Stand-in for two Kotlin runtime helpers, handing on to kotlin-stdlib. */
public final class a_2 {
	private a_2() {
	}

	/** Rethrows the failure that a coroutine result carries; any other result passes. */
	public static void f1(Object result) {
		kotlin.ResultKt.throwOnFailure(result);
	}

	public static boolean j(Object a, Object b) {
		return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
	}
}
