package contexts;

/** Stand-in for the continuation type under a second renamed name. */
public interface Resumable {
}
