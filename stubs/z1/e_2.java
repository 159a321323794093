package z1;

/** Stand-in for a renamed view model factory type. */
public interface e_2 extends androidx.lifecycle.n0_2 {
}
