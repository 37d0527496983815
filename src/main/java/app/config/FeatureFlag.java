/*
 * Declares a single boolean switch that implementations report through isEnabled.
 */
package app.config;

public interface FeatureFlag {

  boolean isEnabled();
}
