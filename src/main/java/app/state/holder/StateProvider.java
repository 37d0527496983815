/*
 * Supplies one state as a Kotlin Pair whose element types are not specified.
 */
package app.state.holder;

import kotlin.Pair;

public interface StateProvider {
    Pair state();
}
