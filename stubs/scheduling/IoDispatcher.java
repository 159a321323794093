package scheduling;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Stand-in for the renamed IO dispatcher: holds kotlinx-coroutines' Dispatchers.IO. */
public final class IoDispatcher {
	public final CoroutineDispatcher dispatcher = Dispatchers.getIO();
}
