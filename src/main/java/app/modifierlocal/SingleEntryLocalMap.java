/*
 * LocalMap over one ModifierLocalEntry; the key and value are read from the entry on each call, so
 * replacing the entry through setEntry changes both at once.
 */
package app.modifierlocal;

public final class SingleEntryLocalMap extends LocalMap {

    /**
     * Must be non-null before containsKey or getLocal runs, because both dereference it.
     */
    public ModifierLocalEntry entry;

    @Override
    public boolean containsKey(ModifierLocalKey key) {
        return key == entry.getKey();
    }

    @Override
    public Object getLocal(ModifierLocalKey key) {
        if (key != entry.getKey()) {
            throw new IllegalStateException("Check failed.".toString());
        }
        return entry.getValue();
    }

    public final void setEntry(ModifierLocalEntry modifierLocalEntry) {
        entry = modifierLocalEntry;
    }

    public SingleEntryLocalMap(ModifierLocalEntry modifierLocalEntry) {
        super(null);
        entry = modifierLocalEntry;
    }
}
