package g2;

/** Stand-in for the Kotlin unit value, under the name the merged build gave it. */
public final class g_2 {
	public static final g_2 a = new g_2();

	private g_2() {
	}
}
