/*
 * Three-way setting that SecureFlagResolver.resolve maps to a boolean, where Inherit defers to a
 * caller-supplied default.
 */
package app.window.edge;

public enum SecureFlag {
    Inherit,
    SecureOn,
    SecureOff
}
