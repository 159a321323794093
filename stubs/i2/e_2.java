package i2;

/** Stand-in for the renamed continuation type that suspend-lambda bodies are bound to. */
public interface e_2 {
}
