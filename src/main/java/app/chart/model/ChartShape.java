package app.chart.model;

public enum ChartShape {
    CIRCLE,
    SQUARE,
    DIAMOND;

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final Sp.a_2 $ENTRIES = Sp.b_2.a(values());

    public static Sp.a_2 getEntries() {
        return $ENTRIES;
    }
}
