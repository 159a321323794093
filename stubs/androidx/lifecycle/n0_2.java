package androidx.lifecycle;

/** Stand-in for a renamed ViewModelProvider.Factory: {@code a} creates a class, {@code c} creates it with creation extras. */
public interface n0_2 {
	default <T extends l0_2> T a(Class<T> modelClass) {
		throw new UnsupportedOperationException("Factory.create(modelClass) is not implemented");
	}

	default <T extends l0_2> T c(Class<T> modelClass, r0.b_2 extras) {
		return a(modelClass);
	}
}
