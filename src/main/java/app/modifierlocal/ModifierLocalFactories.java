/*
 * Wraps a Function0 in a new ModifierLocalKeyEntry, so each call creates a distinct key.
 */
package app.modifierlocal;

import kotlin.jvm.functions.Function0;

public abstract class ModifierLocalFactories {
    public static final ModifierLocalKeyEntry createLocalKey(Function0 function0) {
        return new ModifierLocalKeyEntry(function0);
    }
}
