/*
 * Modifier element that pairs one ModifierLocalKeyEntry key with its current value.
 */
package app.modifierlocal;

import androidx.compose.ui.Modifier;

public interface ModifierLocalEntry extends Modifier.Element {
    ModifierLocalKeyEntry getKey();

    Object getValue();
}
