package r0;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for renamed CreationExtras: {@code a} maps keys to values. */
public abstract class b_2 {
	public final Map<Object, Object> a = new LinkedHashMap<>();
}
