package androidx.fragment.app;

/** Stand-in for a renamed OnBackPressedCallback: {@code a} tells whether it is enabled. */
public class c0_2 {
	public boolean a;
}
