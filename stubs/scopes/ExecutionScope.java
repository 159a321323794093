package scopes;

import contexts.ExecutionContext;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/** Stand-in for a renamed CoroutineScope over an ExecutionContext. */
public final class ExecutionScope implements CoroutineScope {
	private final ExecutionContext context;

	public ExecutionScope(ExecutionContext context) {
		this.context = context;
	}

	@Override
	public CoroutineContext getCoroutineContext() {
		return context.context;
	}
}
