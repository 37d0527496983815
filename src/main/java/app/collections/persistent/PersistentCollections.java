/*
 * Static entry points that each return a persistent map, list or set from its implementing
 * factory, taking no arguments.
 */
package app.collections.persistent;

import F0.l_2;

public abstract class PersistentCollections {
    public static final PersistentMap persistentMap() {
        return G0.d_2.d.a();
    }

    public static final PersistentList persistentList() {
        return l_2.b();
    }

    public static final PersistentSet persistentSet() {
        return H0.b_2.e.a();
    }
}
