/*
 * List interface whose update operations (add, remove, set and bulk forms) each return a
 * PersistentList. builder() gives a List-style Builder whose build() turns it back into a
 * PersistentList.
 */
package app.collections.persistent;

import kotlin.jvm.functions.Function1;

import java.util.Collection;
import java.util.List;

public interface PersistentList extends ImmutableList, ImmutableCollection {
    PersistentList plus(Object obj);

    PersistentList plusAll(Collection collection);

    PersistentList addAt(int i, Object obj);

    Builder builder();

    PersistentList minus(Object obj);

    PersistentList minusAll(Collection collection);

    /**
     * Takes a predicate over the elements, unlike minusAll, which takes a collection of values.
     */
    PersistentList removeAll(Function1 predicate);

    PersistentList removeAt(int i);

    PersistentList setAt(int i, Object obj);

    interface Builder extends List, Collection, aq.b_2, aq.d_2 {
        PersistentList build();
    }
}
