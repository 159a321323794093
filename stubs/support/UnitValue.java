package support;

/** Stand-in for the Kotlin unit value under a second renamed name. */
public final class UnitValue {
	public static final UnitValue INSTANCE = new UnitValue();

	private UnitValue() {
	}
}
