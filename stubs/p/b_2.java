package p;

/**
 * Stand-in for a renamed ConstraintLayout measure: behaviours ({@code a}, {@code b}) and sizes
 * ({@code c}, {@code d}) in; measured width, height and baseline ({@code e}, {@code f},
 * {@code g}, {@code h}) and whether the solver must run again ({@code i}) out; {@code j} asks
 * for large dimensions.
 */
public final class b_2 {
	public int a;
	public int b;
	public int c;
	public int d;
	public int e;
	public int f;
	public int g;
	public boolean h;
	public boolean i;
	public boolean j;
}
