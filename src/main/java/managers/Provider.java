package managers;

/**
 * Creates a value when asked.
 */
public interface Provider {
    Object get();
}
