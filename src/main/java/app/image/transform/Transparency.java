package app.image.transform;

/**
 * Three transparency options; ENTRIES is built once when the class loads.
 */
public enum Transparency {
    UNCHANGED,
    TRANSLUCENT,
    OPAQUE;

    private static final Sp.a_2 ENTRIES = Sp.b_2.a(values());

    public static Sp.a_2 getEntries() {
        return ENTRIES;
    }
}
