package app.hospital.waiting;

public enum TriageCategory {
    UNDER_FIVE,
    WAIT_TIME,
    WAIT_COUNT,
    NONE;

    /**
     * Declaration order fixes values() and ordinal(), so reordering changes anything that relies
     * on position.
     */
    private static final Sp.a_2 entries = Sp.b_2.a(values());

    public static Sp.a_2 getEntries() {
        return entries;
    }
}
