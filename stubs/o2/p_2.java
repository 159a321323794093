package o2;

/** Stand-in for the renamed two-argument function type. */
public interface p_2 {
	Object c(Object first, Object second);
}
