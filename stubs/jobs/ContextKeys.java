package jobs;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

/** Stand-in for the renamed context key of a Job, handing on to kotlinx-coroutines. */
public final class ContextKeys {
	public static final CoroutineContext.Key<Job> job = Job.Key;

	private ContextKeys() {
	}
}
