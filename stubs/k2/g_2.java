package k2;

/**
 * Stand-in for the renamed base of compiled suspend lambdas: an instance is made for a
 * continuation, {@code a} makes a copy bound to another one and {@code g} runs the body.
 */
public abstract class g_2 implements i2.e_2 {
	protected g_2(i2.e_2 completion) {
	}

	public abstract i2.e_2 a(i2.e_2 completion);

	public abstract Object g(Object result);
}
