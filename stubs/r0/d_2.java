package r0;

/** Stand-in for renamed MutableCreationExtras: starts as a copy of the given extras. */
public final class d_2 extends b_2 {
	public d_2(b_2 initial) {
		a.putAll(initial.a);
	}
}
