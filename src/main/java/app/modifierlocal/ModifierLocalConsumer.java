/*
 * Modifier element that is handed a ModifierLocalReadScope through attachReadScope.
 */
package app.modifierlocal;

import androidx.compose.ui.Modifier;

public interface ModifierLocalConsumer extends Modifier.Element {
    void attachReadScope(ModifierLocalReadScope scope);
}
