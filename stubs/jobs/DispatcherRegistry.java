package jobs;

import scheduling.IoDispatcher;

/** Stand-in for the renamed Dispatchers object: only its IO dispatcher is used. */
public final class DispatcherRegistry {
	public static final IoDispatcher io = new IoDispatcher();

	private DispatcherRegistry() {
	}
}
