package lambdas;

import contexts.Resumable;

/**
 * Stand-in for the suspend-lambda base under a second renamed name: {@code create} makes a copy
 * bound to another continuation and {@code invokeSuspend} runs the body.
 */
public abstract class SuspendingBlock implements Resumable {
	protected SuspendingBlock(Resumable completion) {
	}

	public abstract Resumable create(Resumable completion);

	public abstract Object invokeSuspend(Object result);
}
