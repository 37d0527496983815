package components;

/**
 * Implemented by an application whose component can build the components below it.
 */
public interface ComponentFactoryOwner {
}
