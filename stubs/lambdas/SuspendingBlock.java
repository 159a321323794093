package lambdas;

import contexts.Resumable;

/**
 * Stand-in for the suspend-lambda base under a second renamed name: {@code create} makes a copy
 * bound to another continuation and {@code invokeSuspend} runs the body.
 */
public abstract class SuspendingBlock implements Resumable {
	public final Resumable completion;

	protected SuspendingBlock(Resumable completion) {
		this.completion = completion;
	}

	public abstract Resumable create(Resumable completion);

	public abstract Object invokeSuspend(Object result);
}
