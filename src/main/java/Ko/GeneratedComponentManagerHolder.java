package Ko;

/**
 * An activity, fragment or view that hands out the component which injects it (Hilt's
 * GeneratedComponentManagerHolder role); generatedComponent() is that component.
 */
public interface GeneratedComponentManagerHolder extends components.ComponentManagerHolder {
}
