package o;

/**
 * Stand-in for a renamed ConstraintLayout widget container. {@code F} is its layout pass, which
 * needs the constraint solver: this plain stand-in has none and lays nothing out.
 */
public class e_2 extends d_2 {
	public void F() {
	}
}
