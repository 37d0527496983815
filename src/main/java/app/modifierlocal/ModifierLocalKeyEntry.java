/*
 * Concrete ModifierLocalKey that passes its Function0 and a null second argument to the
 * superclass.
 */
package app.modifierlocal;

import kotlin.jvm.functions.Function0;

public final class ModifierLocalKeyEntry extends ModifierLocalKey {

    public ModifierLocalKeyEntry(final Function0 function0) {
        super(function0, null);
    }
}
