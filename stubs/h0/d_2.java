package h0;

/** Stand-in for a renamed marker interface that StyleAttributes implements. */
public interface d_2 {
}
