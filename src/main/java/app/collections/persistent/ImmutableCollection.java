/*
 * Marker type that combines java.util.Collection with aq.a_2 and adds no members of its own.
 */
package app.collections.persistent;

import java.util.Collection;

public interface ImmutableCollection extends Collection, aq.a_2 {
}
