/*
 * Lookup of the value bound to a ModifierLocalKey.
 */
package app.modifierlocal;

public interface ModifierLocalReadScope {
    Object getLocal(ModifierLocalKey modifierLocalKey);
}
