package contexts;

import jobs.PlainJob;
import kotlin.coroutines.CoroutineContext;

/** Stand-in for a renamed coroutine context: wraps a kotlinx-coroutines CoroutineContext. */
public final class ExecutionContext {
	public final CoroutineContext context;

	public ExecutionContext(CoroutineContext context) {
		this.context = context;
	}

	public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
		return context.get(key);
	}

	public ExecutionContext plus(PlainJob job) {
		return new ExecutionContext(context.plus(job.job));
	}
}
