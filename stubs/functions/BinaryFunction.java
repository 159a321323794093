package functions;

/** Stand-in for the two-argument function type under a second renamed name. */
public interface BinaryFunction {
	Object invoke(Object first, Object second);
}
