package r0;

import androidx.lifecycle.l0_2;
import androidx.lifecycle.n0_2;

/** Stand-in for a renamed InitializerViewModelFactory: creates a class that one of its initializers names. */
public final class c_2 implements n0_2 {
	private final e_2[] initializers;

	public c_2(e_2... initializers) {
		this.initializers = initializers;
	}

	@Override
	public <T extends l0_2> T c(Class<T> modelClass, b_2 extras) {
		for (e_2 initializer : initializers) {
			if (initializer.modelClass == modelClass) {
				// The initializer here never sees the extras, unlike androidx's initializers,
				// which receive them.
				return modelClass.cast(initializer.create());
			}
		}
		throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
	}
}
