package androidx.lifecycle;

/** Stand-in for the renamed view model that holds saved-state handles. */
public final class k0_2 extends l0_2 {
}
