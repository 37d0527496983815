package internal;

/**
 * An injecting fragment base that hands out the component which injects it
 * (generatedComponent()), as components.ComponentSource.
 */
public interface ComponentSource extends components.ComponentSource {
}
