package components;

/**
 * An activity, fragment or service base that builds the component which injects it.
 */
public interface ComponentSource extends ComponentManagerHolder {
}
