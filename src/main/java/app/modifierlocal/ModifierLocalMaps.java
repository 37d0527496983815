/*
 * Builds LocalMaps: either the shared empty instance, or a ProvidedLocalMap whose key comes from
 * the Pair's c() and whose value comes from its d().
 */
package app.modifierlocal;

import kotlin.Pair;

public abstract class ModifierLocalMaps {
    public static final LocalMap getEmptyLocalMap() {
        return EmptyLocalMap.INSTANCE;
    }

    public static final LocalMap createLocalMap(Pair pair) {
        ProvidedLocalMap localMap = new ProvidedLocalMap((ModifierLocalKey) pair.c());
        // setLocal is given the same key instance the map was built with, so its identity check
        // passes; if c() is not a ModifierLocalKey, the cast throws first.
        localMap.setLocal((ModifierLocalKey) pair.c(), pair.d());
        return localMap;
    }
}
