package r0;

import androidx.lifecycle.l0_2;

/** Stand-in for a renamed view model initializer: creates its class through the no-argument constructor. */
public final class e_2 {
	final Class<? extends l0_2> modelClass;

	public e_2(Class<? extends l0_2> modelClass) {
		this.modelClass = modelClass;
	}

	l0_2 create() {
		try {
			// A class without an accessible no-argument constructor fails here with a
			// RuntimeException.
			return modelClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Cannot create an instance of " + modelClass, e);
		}
	}
}
