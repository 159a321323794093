/*
 * hasEnabledCallbacks stays stale until b() runs again.
 */
package androidx.activity;

import java.util.ArrayList;

import androidx.fragment.app.c0_2;

/**
 * Stand-in for a renamed OnBackPressedDispatcher: {@code b} holds the callbacks, {@code c} the
 * one in progress, and {@code b()} recomputes whether any callback is enabled.
 */
public final class a0_2 {
	public final ArrayList<c0_2> b = new ArrayList<>();
	public c0_2 c;
	public boolean hasEnabledCallbacks;

	public void b() {
		boolean enabled = false;
		for (c0_2 callback : b) {
			enabled |= callback.a;
		}
		hasEnabledCallbacks = enabled;
	}
}
