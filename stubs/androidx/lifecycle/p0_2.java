package androidx.lifecycle;

/** Stand-in for a renamed ViewModelStoreOwner: {@code c} gives its store. */
public interface p0_2 {
	o0_2 c();
}
