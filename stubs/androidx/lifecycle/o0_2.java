package androidx.lifecycle;

import java.util.HashMap;

/** Stand-in for a renamed ViewModelStore: {@code a} maps keys to view models. */
public final class o0_2 {
	public final HashMap<String, l0_2> a = new HashMap<>();
}
