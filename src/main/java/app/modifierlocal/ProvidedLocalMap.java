/*
 * LocalMap for exactly one key, fixed at construction and matched by identity, whose value is kept
 * in a Compose MutableState so that reads go through the snapshot state.
 */
package app.modifierlocal;

import B0.g1_2;

import androidx.compose.runtime.MutableState;

public final class ProvidedLocalMap extends LocalMap {
    public final ModifierLocalKey key;
    public final MutableState valueState;

    public ProvidedLocalMap(ModifierLocalKey modifierLocalKey) {
        super(null);
        key = modifierLocalKey;
        valueState = g1_2.j(null, null, 2, null);
    }

    @Override
    public boolean containsKey(ModifierLocalKey key) {
        // Identity comparison: a different key instance never matches, even one built from the
        // same factory.
        return key == this.key;
    }

    @Override
    public Object getLocal(ModifierLocalKey key) {
        // A foreign key throws instead of returning a default, so callers must check containsKey
        // first.
        if (key != this.key) {
            throw new IllegalStateException("Check failed.".toString());
        }
        Object localValue = getValue();
        // A null stored value is returned as null and is not replaced by the key's default.
        return localValue != null ? localValue : (Object) null;
    }

    public final Object getValue() {
        return valueState.getValue();
    }

    public void setLocal(ModifierLocalKey key, Object value) {
        // Applies the same identity rule as getLocal before writing to the state.
        if (key != this.key) {
            throw new IllegalStateException("Check failed.".toString());
        }
        setValue(value);
    }

    public final void setValue(Object value) {
        valueState.setValue(value);
    }
}
