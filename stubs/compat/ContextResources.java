package compat;

/** Stand-in for the renamed lock of androidx.core's ContextCompat. */
public final class ContextResources {
	public static final Object lock = new Object();

	private ContextResources() {
	}
}
