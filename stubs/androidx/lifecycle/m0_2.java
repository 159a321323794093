package androidx.lifecycle;

/** Stand-in for the renamed creation-extras key under which a view model's key is passed. */
public final class m0_2 {
	public static final Object b = new Object();

	private m0_2() {
	}
}
