package androidx.lifecycle;

/** Stand-in for a renamed owner with default creation extras, given by {@code a}. */
public interface h_2 {
	r0.b_2 a();
}
