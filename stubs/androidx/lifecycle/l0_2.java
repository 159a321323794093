/*
 * a() only sets cleared, whereas androidx's ViewModel clear also calls onCleared.
 */
package androidx.lifecycle;

/** Stand-in for a renamed ViewModel: {@code a} clears it. */
public abstract class l0_2 {
	public boolean cleared;

	public void a() {
		cleared = true;
	}
}
