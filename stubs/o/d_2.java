package o;

/**
 * Stand-in for a renamed ConstraintLayout widget, holding its sizes, minimums, dimension
 * behaviours ({@code c0}; 1 fixed, 2 wrap content, 3 match constraint, 4 match parent),
 * match-constraint defaults ({@code l}; 4 ratio), dimension ratio ({@code L}) and baseline
 * ({@code w}, {@code P}).
 */
public class d_2 {
	public final int[] c0 = {1, 1};
	public final int[] l = new int[2];
	public float L;
	public boolean w;
	public int P;
	public int Q;
	public int R;
	private int width;
	private int height;

	public int m() {
		return width;
	}

	public int j() {
		return height;
	}

	/** Sets the width, no smaller than the minimum width {@code Q}. */
	public void z(int width) {
		this.width = Math.max(width, Q);
	}

	/** Sets the height, no smaller than the minimum height {@code R}. */
	public void w(int height) {
		this.height = Math.max(height, R);
	}
}
