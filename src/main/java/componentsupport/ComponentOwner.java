package componentsupport;

/**
 * Marks a component type.
 */
public interface ComponentOwner {
}
