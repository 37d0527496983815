package componentsupport;

/**
 * Marks an owner whose component can build the components below it.
 */
public interface ComponentFactoryOwner {
}
