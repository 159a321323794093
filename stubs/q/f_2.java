package q;

/** Stand-in for a renamed ConstraintLayout measurer: measures a widget into the measure. */
public interface f_2 {
	void a(o.d_2 widget, p.b_2 measure);
}
