/*
 * Map counterpart to the persistent list, with a Builder whose build() returns a PersistentMap.
 */
package app.collections.persistent;

import java.util.Map;

public interface PersistentMap extends Map, aq.a_2 {
    interface Builder extends Map, aq.e_2 {
        PersistentMap build();
    }

    Builder builder();
}
