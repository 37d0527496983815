/*
 * Three constants; ENTRIES is built once from values() and keeps their declaration order for
 * getEntries.
 */
package app.image.transform;

public enum Transparency {
    UNCHANGED,
    TRANSLUCENT,
    OPAQUE;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
