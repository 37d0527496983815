package Ko;

/**
 * An activity, fragment or view that hands out the component which injects it (Hilt's
 * GeneratedComponentManagerHolder role); s() is that component.
 */
public interface c_2 extends components.ComponentManagerHolder {
    Object s();

    @Override
    default Object generatedComponent() {
        return s();
    }
}
