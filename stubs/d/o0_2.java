package d;

/** Stand-in for the renamed twilight state that StyleAttributes' location constructor creates. */
public final class o0_2 {
}
