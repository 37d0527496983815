/*
 * Shared empty LocalMap: containsKey is false for every key and getLocal always throws
 * IllegalStateException, so callers must test containsKey first.
 */
package app.modifierlocal;

public final class EmptyLocalMap extends LocalMap {
    public static final EmptyLocalMap INSTANCE = new EmptyLocalMap();

    public EmptyLocalMap() {
        super(null);
    }

    @Override
    public boolean containsKey(ModifierLocalKey modifierLocalKey) {
        return false;
    }

    @Override
    public Object getLocal(ModifierLocalKey modifierLocalKey) {
        throw new IllegalStateException("".toString());
    }
}
