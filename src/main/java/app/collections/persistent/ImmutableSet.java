/*
 * Marker type that combines java.util.Set with the immutable collection types and adds no members.
 */
package app.collections.persistent;

import java.util.Set;

public interface ImmutableSet extends Set, ImmutableCollection, aq.a_2 {
}
